package com.tordabex.name.push

import android.util.Log

/**
 * Receives the SDK's answer to a token deletion ([isDelete], a Boolean) or to a token fetch
 * (the token string).
 */
internal class PushRegistrationManagerCallback(
    private val manager: PushRegistrationManager,
    private val isDelete: Boolean,
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        if (isDelete) {
            // A failed deletion is only logged; the in-flight flag is cleared either way.
            if (!(result as Boolean)) {
                Log.w(TAG, "Push token was not deleted by the provider")
            }
            var wantRefresh: Boolean
            synchronized(manager.lock) {
                manager.deleting = false
                wantRefresh = manager.tokenWantedAfterDelete
                manager.tokenWantedAfterDelete = false
            }
            // With [deleting] now false, this fetch starts instead of being deferred again.
            if (wantRefresh) {
                manager.refreshToken()
            }
        } else {
            // A fetched token passes through onNewToken's length check and upload scheduling.
            manager.tokens.onNewToken(result as String)
        }
    }

    private companion object {
        private const val TAG = "PushRegistration"
    }
}
