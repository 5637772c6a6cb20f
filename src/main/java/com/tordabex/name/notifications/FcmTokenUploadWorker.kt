package com.tordabex.name.notifications

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.tordabex.name.data.remote.api.DeviceTokenRequestDto
import com.tordabex.name.data.remote.api.NotificationsApi
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * FcmTokenUploadWorker — uploads the stored FCM token to the backend.
 *
 * This worker logs failures and lets WorkManager retry on the next
 * backoff cycle.
 */
@HiltWorker
class FcmTokenUploadWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val notificationsApi: NotificationsApi,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val prefs = applicationContext.getSharedPreferences(
            "fcm_prefs",
            Context.MODE_PRIVATE
        )
        val currentToken = prefs.getString("fcm_token", null)

        // A missing or blank token ends the work as success, so no retry is scheduled.
        if (currentToken.isNullOrBlank()) {
            Log.d("FcmTokenUpload", "No FCM token stored yet")
            return Result.success()
        }

        // Check if already uploaded (avoid duplicate work)
        val alreadyUploaded = prefs.getBoolean("fcm_token_uploaded", false)
        // This worker sets the flag only after a 2xx response and never clears it, so later runs
        // stop here without calling the server.
        if (alreadyUploaded) {
            Log.d("FcmTokenUpload", "Token already uploaded")
            return Result.success()
        }

        return try {
            val response = notificationsApi.registerDeviceToken(
                DeviceTokenRequestDto(currentToken)
            )
            // isSuccessful covers every 2xx code; apply() writes the flag asynchronously.
            if (response.raw().isSuccessful) {
                // Mark as uploaded so we don't re-send on next cycle
                prefs.edit().putBoolean("fcm_token_uploaded", true).apply()
                Log.i("FcmTokenUpload", "FCM token registered on server")
                Result.success()
            } else if (response.raw().code == 401) {
                // Unauthorized — retry (up to 10 attempts then give up)
                if (runAttemptCount >= 10) Result.failure() else Result.retry()
            } else {
                Log.w("FcmTokenUpload", "Token registration failed (${response.raw().code})")
                if (runAttemptCount >= 10) Result.failure() else Result.retry()
            }
        } catch (e: Exception) {
            Log.w("FcmTokenUpload", "Network error registering token", e)
            // runAttemptCount is 0 on the first run, so failure comes on the eleventh run; earlier
            // errors ask WorkManager to retry with its backoff.
            if (runAttemptCount >= 10) Result.failure() else Result.retry()
        }
    }
}
