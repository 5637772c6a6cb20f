/*
 * Runs activity sync as a WorkManager coroutine job. It passes the current attempt count to
 * ActivitySyncRunner and maps the returned policy decision onto a WorkManager result. Only RETRY
 * uses WorkManager's own backoff. The Retry-After case instead enqueues a new delayed run under
 * the unique name activity_sync and ends this run successfully.
 */
package com.tordabex.name.sync

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

class ActivitySyncWorker(
    context: Context,
    params: WorkerParameters,
    private val runner: ActivitySyncRunner
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        Log.d("ActivitySyncWorker", "Starting activity sync, attempt ${runAttemptCount + 1}")

        // runAttemptCount starts at 0 and grows with each Result.retry(), so the runner sees how
        // many earlier tries failed.
        val outcome = runner.run(runAttemptCount)

        return when (outcome.decision) {
            ActivitySyncPolicy.Decision.SUCCESS -> Result.success()
            ActivitySyncPolicy.Decision.RETRY -> Result.retry()
            ActivitySyncPolicy.Decision.FAILURE -> {
                Log.e("ActivitySyncWorker", "Max retries reached, giving up (activities stay PENDING)")
                Result.failure()
            }
            // Returning success stops WorkManager from retrying while the app needs an update.
            ActivitySyncPolicy.Decision.BLOCKED_UPDATE -> {
                Log.w("ActivitySyncWorker", "Update required — sync blocked, activities stay PENDING")
                Result.success()
            }
            ActivitySyncPolicy.Decision.RETRY_AFTER -> {
                // Server asked to back off: schedule a fresh run after the (clamped) Retry-After delay
                val seconds = (outcome.retryAfterSeconds ?: 30L).coerceIn(30, 21_600)
                // The clamp keeps the delay between 30 and 21,600 seconds: a missing value becomes
                // 30, and 86,400 becomes 21,600.
                val request = OneTimeWorkRequestBuilder<ActivitySyncWorker>()
                    .setConstraints(
                        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                    )
                    .setInitialDelay(seconds.coerceAtLeast(5), TimeUnit.SECONDS)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                    .addTag("activity_sync")
                    .build()
                // APPEND_OR_REPLACE queues the request behind unfinished work under this name, or
                // replaces that chain if it failed or was cancelled.
                WorkManager.getInstance(applicationContext)
                    .enqueueUniqueWork("activity_sync", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
                Log.d("ActivitySyncWork", "Activity sync re-enqueued after ${seconds}s (Retry-After)")
                Log.w("ActivitySyncWorker", "Server busy — next sync in ${seconds}s (activities stay PENDING)")
                // Success rather than retry, so the delayed request just enqueued is the only
                // follow-up run.
                Result.success()
            }
        }
    }
}
