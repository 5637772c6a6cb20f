/*
 * HiltWorkerFactory uses this to create DailyReminderWorker, and it holds a Provider of the
 * notification manager rather than an instance.
 */
package com.tordabex.name.notifications.schedulers

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.WorkerParameters
import com.tordabex.name.notifications.AppNotificationManager
import javax.inject.Provider

/** Builds [DailyReminderWorker] for HiltWorkerFactory. */
class DailyReminderWorker_AssistedFactory(
    private val notificationManager: Provider<AppNotificationManager>,
) : WorkerAssistedFactory<DailyReminderWorker> {
    /**
     * get() runs on each create, so every worker receives whatever the provider returns at that
     * moment.
     */
    override fun create(context: Context, parameters: WorkerParameters) =
        DailyReminderWorker(context, parameters, notificationManager.get())
}
