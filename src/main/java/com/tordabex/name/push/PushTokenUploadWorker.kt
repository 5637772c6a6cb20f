package com.tordabex.name.push

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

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

        // runAttemptCount is 0 on the first run: counts 0–9 retry and the run at count 10 fails,
        // 11 attempts in all.
        PushTokenUploader.Outcome.RETRY -> if (runAttemptCount >= MAX_RETRIES) {
            Result.Failure()
        } else {
            Result.Retry()
        }
    }

    private companion object {
        /** Attempts after which a failing upload is given up. */
        private const val MAX_RETRIES = 10
    }
}
