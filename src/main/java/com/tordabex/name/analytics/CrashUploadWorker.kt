package com.tordabex.name.analytics

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.tordabex.name.auth.TokenManager
import com.tordabex.name.data.remote.api.AnalyticsApi
import com.tordabex.name.data.remote.api.CrashReportRequestDto
import com.tordabex.name.data.repository.SharedPrefsSettingsRepository
import com.tordabex.name.utils.LogManager
import org.json.JSONObject

/**
 * Uploads the crash report saved in [LogManager.pendingCrashFile]. Three outcomes:
 * - success (2xx) — the pending file is deleted.
 * - permanent failure (4xx) — the report is dropped (deleted): retrying a
 *   rejected payload can never succeed.
 * - transport error / 5xx — retry until the run attempt count reaches
 *   [MAX_ATTEMPTS], then fail and keep the file.
 */
class CrashUploadWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val analyticsApi: AnalyticsApi,
    private val settingsRepository: SharedPrefsSettingsRepository,
    private val tokenManager: TokenManager,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val file = LogManager.pendingCrashFile
        // Nothing captured.
        if (file == null || !file.exists()) return Result.success()

        // The user opted out of analytics since the crash was captured —
        // drop the report rather than upload anything.
        if (settingsRepository.getAppSettings().privacy.analyticsOptOut) {
            file.delete()
            return Result.success()
        }

        // A signed-out user can't authenticate the upload; the file is kept
        // for a later run.
        if (!tokenManager.isLoggedIn()) return Result.success()

        // A read failure lands in the same catch as bad JSON, so it also drops the file.
        val json = try {
            JSONObject(file.readText())
        } catch (e: Exception) {
            // Corrupted pending file — unrecoverable, drop it.
            Log.w("CrashUpload", "Corrupted pending crash file, dropping", e)
            file.delete()
            return Result.success()
        }

        try {
            // Missing keys become empty strings through optString, so a partial file still uploads
            // rather than throwing.
            val report = CrashReportRequestDto(
                exceptionClass = json.optString("exception_class"),
                message = json.optString("message"),
                stacktrace = json.optString("stacktrace"),
                appVersion = json.optString("app_version"),
                androidVersion = json.optString("android_version"),
                deviceModel = json.optString("device_model"),
            )
            val response = analyticsApi.uploadCrash(report)
            if (response.isSuccessful) {
                file.delete()
                Log.i("CrashUpload", "Crash report uploaded")
                return Result.success()
            }
            // Any other non-2xx code, such as 3xx or 5xx, leaves the try and reaches the retry
            // decision below.
            if (response.code() in 400..499) {
                // The server rejected this exact payload; a retry won't change that.
                Log.w("CrashUpload", "Crash report rejected (${response.code()}), dropping")
                file.delete()
                return Result.success()
            }
        } catch (e: Exception) {
            // Transport errors share that decision with 5xx responses, and the file is kept.
            Log.w("CrashUpload", "Network error uploading crash", e)
        }

        // Give up once the run attempt count reaches MAX_ATTEMPTS.
        return if (runAttemptCount >= MAX_ATTEMPTS) Result.failure() else Result.retry()
    }

    companion object {
        /**
         * runAttemptCount starts at 0, so runs 0 to 4 return retry and run 5 fails: six upload
         * tries at most.
         */
        private const val MAX_ATTEMPTS = 5
    }
}
