package com.tordabex.name.push

import android.util.Log
import com.tordabex.name.auth.TokenManager
import com.tordabex.name.data.remote.api.DeviceTokenRequestDto
import com.tordabex.name.data.remote.api.NotificationsApi
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException

/**
 * Sends the stored push token to the backend unless it was already uploaded at the current
 * [PushConfig.versionCode].
 */
class PushTokenUploader(
    val api: NotificationsApi,
    val tokens: PushTokenRepository,
    val tokenManager: TokenManager,
) {

    /** [DONE] ends the work; [RETRY] asks for another attempt. */
    enum class Outcome { DONE, RETRY }

    suspend fun upload(): Outcome {
        // Token and upload version are read together under the repository's lock. No token, or one
        // already uploaded at this version, ends the work.
        val token = synchronized(tokens) {
            tokens.storage.prefs.getString(PushTokenRepository.KEY_TOKEN, null)
                ?.takeIf {
                    tokens.storage.prefs.getInt(PushTokenRepository.KEY_UPLOADED_VERSION, PushTokenRepository.UPLOADED_NONE) != tokens.config.versionCode
                }
        } ?: return Outcome.DONE

        // Nothing is sent while no user is logged in.
        if (!tokenManager.isLoggedIn()) return Outcome.DONE

        // Reached only while logged in. A logged-out DONE leaves the token pending, and onSignedIn
        // schedules it again.
        return try {
            val response = api.registerDeviceToken(DeviceTokenRequestDto(token = token, provider = "rustore"))
            val code = response.raw().code

            when {
                response.isSuccessful -> {
                    // markUploaded ignores this if the stored token changed meanwhile.
                    tokens.markUploaded(token)
                    Outcome.DONE
                }

                // Transient: the backend may answer on a later attempt.
                code == HttpURLConnection.HTTP_UNAUTHORIZED ||
                    code == HttpURLConnection.HTTP_CLIENT_TIMEOUT ||
                    code == 429 || // Too Many Requests
                    code >= 500 -> Outcome.RETRY

                // Terminal: the server refused the token.
                else -> {
                    // The token stays not uploaded, so a later onNewToken or sign-in schedules it
                    // again.
                    Log.w(TAG, "Push token rejected by server ($code)")
                    Outcome.DONE
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so a cancelled worker stops instead of reporting RETRY.
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Push token upload failed: ${e::class.java.simpleName}")
            // Any other exception, such as a network error, counts as transient.
            Outcome.RETRY
        }
    }

    private companion object {
        private const val TAG = "PushTokenUpload"
    }
}
