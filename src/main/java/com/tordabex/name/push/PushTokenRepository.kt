package com.tordabex.name.push

import android.util.Log
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory

/**
 * Stores the device push token and the app version at which it was last uploaded.
 *
 *  - [onNewToken] records what the SDK reported and schedules an upload.
 *  - [PushTokenUploader] marks the token uploaded once the server accepted it.
 */
class PushTokenRepository(
    val storage: SharedPrefsPushTokenStorage,
    val config: PushConfig,
    val contextModule: ApplicationContextModule,
) {

    /**
     * Stores the trimmed token if it is non-empty and at most [MAX_TOKEN_LENGTH] characters long,
     * and schedules an upload unless it was already uploaded at the current version.
     */
    fun onNewToken(token: String?) {
        // Null, blank or over-long tokens are dropped and the stored token is left untouched; e.g.
        // "  abc " is stored as "abc".
        val normalized = token?.trim()?.takeIf { it.isNotEmpty() && it.length <= MAX_TOKEN_LENGTH } ?: return

        // Same monitor as [markUploaded] and the uploader, so a token change and its upload
        // version are never seen half-written.
        val needUpload = synchronized(this) {
            // A new token resets its upload version. The same token keeps it, so a repeated report
            // at an uploaded version schedules nothing.
            if (normalized != storage.prefs.getString(KEY_TOKEN, null)) {
                storage.prefs.edit()
                    .putString(KEY_TOKEN, normalized)
                    .putInt(KEY_UPLOADED_VERSION, UPLOADED_NONE)
                    .apply()
            }

            // Also true after an app update: a token uploaded at an older versionCode is sent
            // again.
            storage.prefs.getInt(KEY_UPLOADED_VERSION, UPLOADED_NONE) != config.versionCode
        }

        if (needUpload) {
            try {
                PushTokenUploadWorker.enqueue(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule))
            } catch (e: Exception) {
                Log.w(TAG, "Failed to enqueue push token upload", e)
            }
        }
    }

    /** Called by [PushTokenUploader] once the server has accepted [token] at this app version. */
    @Synchronized
    fun markUploaded(token: String) {
        // Skipped if the token changed while the upload ran, so the newer token stays pending.
        if (storage.prefs.getString(KEY_TOKEN, null) == token) {
            storage.prefs.edit().putInt(KEY_UPLOADED_VERSION, config.versionCode).apply()
        }
    }

    companion object {
        /** Stored upload version of a token that has not been uploaded yet. */
        internal const val UPLOADED_NONE = 0

        internal const val KEY_TOKEN = "token"
        internal const val KEY_UPLOADED_VERSION = "uploaded_version"
        private const val MAX_TOKEN_LENGTH = 512
        internal const val TAG = "PushTokenUpload"
    }
}
