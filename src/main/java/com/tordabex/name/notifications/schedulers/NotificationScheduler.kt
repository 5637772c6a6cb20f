/*
 * Works out how long to wait until the next wall-clock hour:minute in the device's default time
 * zone and enqueues one DailyReminderWorker run under a fixed unique name. The hour and minute go
 * into the work's input data, so the worker can read them back and call this again. That keeps a
 * daily chain going with at most one pending run.
 */
package com.tordabex.name.notifications.schedulers

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.tordabex.name.data.models.SimpleTime
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Manages scheduling of local notifications using WorkManager.
 */
object NotificationScheduler {

    /**
     * Schedules a daily reminder at a specific time.
     */
    fun scheduleDailyReminder(context: Context, time: SimpleTime) {
        val now = Calendar.getInstance()
        val scheduled = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, time.hour)
            set(Calendar.MINUTE, time.minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Already past today: fire tomorrow instead
        if (scheduled.timeInMillis <= now.timeInMillis) {
            // A time equal to now also moves to tomorrow, so the delay is never zero. DAY_OF_YEAR
            // rolls into the next month or year as needed.
            scheduled.add(Calendar.DAY_OF_YEAR, 1)
        }
        // For example, at 09:30 with 08:00 requested, this is tomorrow 08:00, a delay of 22.5
        // hours.
        val delayMs = scheduled.timeInMillis - now.timeInMillis

        val request = OneTimeWorkRequestBuilder<DailyReminderWorker>()
            .setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
            .setConstraints(Constraints.NONE)
            .setInputData(workDataOf("hour" to time.hour, "minute" to time.minute))
            .build()

        // REPLACE cancels any pending run under this name, so calling again with a new time moves
        // the reminder rather than adding a second one.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "daily_reminder",
            ExistingWorkPolicy.REPLACE,
            request
        )
    }
}
