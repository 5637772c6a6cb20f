/*
 * Uploads the pending settings snapshot held in shared preferences as a profile update through
 * UserApi, after SettingsBlobMapper converts it to the server blob. The snapshot's version is
 * marked synced when the upload succeeds and also when the payload is rejected. The login check
 * comes before any network call. Every other failure goes through retryOrFail, which picks between
 * a WorkManager retry and a final failure from the run attempt count.
 */
package com.tordabex.name.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.tordabex.name.auth.TokenManager
import com.tordabex.name.data.remote.api.UpdateProfileRequest
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.data.repository.SettingsBlobMapper
import com.tordabex.name.data.repository.SharedPrefsSettingsRepository

/**
 * Pushes the current settings blob to the server. HTTP 400/413/422 stop
 * further attempts for this version; other failures are retried.
 */
class SettingsSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val settingsRepository: SharedPrefsSettingsRepository,
    private val userApi: UserApi,
    private val tokenManager: TokenManager
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A null snapshot means nothing is waiting to upload, so the run ends successfully.
        val pending = settingsRepository.pendingSync() ?: return Result.success()

        if (!tokenManager.isLoggedIn()) {
            // Nothing sensible to do without a session — leave the pending
            // settings unsynced.
            Log.d("SettingsSyncWorker", "Not signed in, settings sync skipped")
            return Result.success()
        }

        return try {
            val response = userApi.updateProfile(
                UpdateProfileRequest(settingsBlob = SettingsBlobMapper.toServerBlob(pending.settings))
            )
            when {
                response.isSuccessful -> {
                    // Passes the version read at the start of this run, which ties the synced mark
                    // to the snapshot that was actually sent.
                    settingsRepository.markSynced(pending.version)
                    Log.i("SettingsSyncWorker", "Settings synced to server")
                    Result.success()
                }
                response.code() == 400 || response.code() == 413 || response.code() == 422 -> {
                    // A rejected payload won't fix itself on retry — stop cycling.
                    Log.w("SettingsSyncWorker", "Settings rejected by server (HTTP ${response.code()}), giving up this version")
                    settingsRepository.markSynced(pending.version)
                    Result.success()
                }
                else -> retryOrFail("HTTP ${response.code()}")
            }
        } catch (e: Exception) {
            // Exceptions thrown by the mapping or the call, such as network errors, share the same
            // retry limit as non-rejection HTTP failures.
            retryOrFail(e.javaClass.simpleName)
        }
    }

    fun retryOrFail(reason: String): Result {
        Log.w("SettingsSyncWorker", "Settings sync failed ($reason), attempt ${runAttemptCount + 1}")
        // runAttemptCount is 0-based: runs with counts 0 through 8 retry, and the run with count 9
        // fails, which gives at most ten attempts.
        return if (runAttemptCount < 9) Result.retry() else Result.failure()
    }

}
