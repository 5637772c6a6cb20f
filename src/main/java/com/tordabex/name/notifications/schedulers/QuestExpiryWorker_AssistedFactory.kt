/*
 * HiltWorkerFactory uses this to create QuestExpiryWorker, and it holds a Provider of the
 * notification manager rather than an instance.
 */
package com.tordabex.name.notifications.schedulers

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.WorkerParameters
import com.tordabex.name.notifications.AppNotificationManager
import javax.inject.Provider

/** Builds [QuestExpiryWorker] for HiltWorkerFactory. */
class QuestExpiryWorker_AssistedFactory(
    private val notificationManager: Provider<AppNotificationManager>,
) : WorkerAssistedFactory<QuestExpiryWorker> {
    /**
     * get() runs on each create, so each worker gets the provider's current result.
     */
    override fun create(context: Context, parameters: WorkerParameters) =
        QuestExpiryWorker(context, parameters, notificationManager.get())
}
