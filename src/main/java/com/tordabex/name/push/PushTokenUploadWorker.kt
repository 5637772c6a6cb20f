/*
 * Runs as a WorkManager job that calls PushTokenUploader once per attempt, turning DONE into
 * success and RETRY into a retry, or into failure once MAX_RETRIES is reached; enqueue schedules
 * the single network-bound job.
 */
package com.tordabex.name.push

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

/**
 * Uploads the stored push token; a failed upload is retried until [MAX_RETRIES] attempts have run.
 */
class PushTokenUploadWorker(
    context: Context,
    workerParams: WorkerParameters,
    val uploader: PushTokenUploader,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = when (uploader.upload()) {
        PushTokenUploader.Outcome.DONE -> Result.success()

        // runAttemptCount starts at 0, so counts 0 to 9 ask for a retry and the eleventh run
        // (count 10) gives up.
        PushTokenUploader.Outcome.RETRY -> if (runAttemptCount >= MAX_RETRIES) {
            Result.Failure()
        } else {
            Result.Retry()
        }
    }

    companion object {
        /** Attempts after which a failing upload is given up. */
        private const val MAX_RETRIES = 10

        fun enqueue(context: Context) {
            val uniqueWorkRequest = OneTimeWorkRequest.Builder(PushTokenUploadWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1L, TimeUnit.MINUTES)
                .build()
            // REPLACE cancels any pending or running job with this name, leaving one upload that
            // restarts its attempt count.
            WorkManager.getInstance(context).enqueueUniqueWork("fcm_token_upload", ExistingWorkPolicy.REPLACE, uniqueWorkRequest)
        }
    }
}
