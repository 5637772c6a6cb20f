package com.tordabex.name.notifications.schedulers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.tordabex.name.data.models.SimpleTime
import com.tordabex.name.notifications.AppNotificationManager
import com.tordabex.name.notifications.NotificationType

/**
 * Daily reminder worker.
 * Sends a notification reminding user to complete today's quest.
 */
class DailyReminderWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val notificationManager: AppNotificationManager
) : CoroutineWorker(context, workerParams) {

    /**
     * Shows the daily notification, then enqueues the next run, so the chain continues only while
     * each run reaches this point. The next run is set for the time this one was scheduled for
     * (08:00 for work enqueued without one).
     */
    override suspend fun doWork(): Result {
        notificationManager.notify(
            type = NotificationType.DAILY,
            title = "Время тренироваться! \uD83D\uDCAA",
            body = "Не забудь выполнить квесты дня и получить XP",
            metadata = mapOf("source" to "daily_worker")
        )

        // Schedule next day's reminder
        NotificationScheduler.scheduleDailyReminder(applicationContext, SimpleTime(hour = inputData.getInt("hour", 8), minute = inputData.getInt("minute", 0)))

        return Result.success()
    }
}
