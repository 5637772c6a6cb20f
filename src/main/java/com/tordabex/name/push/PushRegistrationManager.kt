package com.tordabex.name.push

import android.util.Log
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.rustore.sdk.core.tasks.OnFailureListener
import ru.rustore.sdk.core.tasks.OnSuccessListener
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.pushclient.core.h
import ru.rustore.sdk.pushclient.core.j

/**
 * Keeps the device push token in step with the user's session: re-arms its upload on sign-in and
 * clears it, together with the SDK's token, on sign-out.
 */
class PushRegistrationManager(
    val config: PushConfig,
    val client: RuStorePushProviderClient,
    val tokens: PushTokenRepository,
) {

    /** Set once the push SDK is ready; until then sign-in and sign-out leave the SDK alone. */
    @Volatile
    var isInitialized: Boolean = false

    /**
     * Guards [deleting] and [tokenWantedAfterDelete]. A token fetch asked for while a deletion is
     * in flight is deferred until the deletion callback runs, so the fetch never overlaps the
     * deletion.
     */
    val lock = Any()
    var deleting = false
    var tokenWantedAfterDelete = false

    /**
     * Marks the stored token as not yet uploaded, schedules its upload if there is one, and asks
     * the SDK for the current token.
     */
    fun onSignedIn() {
        if (!isInitialized) return
        // Resetting the upload version to UPLOADED_NONE makes the stored token upload again for
        // the new session, even if it was already uploaded at this version.
        val hasToken = synchronized(tokens) {
            tokens.storage.prefs.edit()
                .putInt(PushTokenRepository.KEY_UPLOADED_VERSION, PushTokenRepository.UPLOADED_NONE)
                .apply()
            tokens.storage.prefs.getString(PushTokenRepository.KEY_TOKEN, null) != null
        }
        if (hasToken) {
            try {
                PushTokenUploadWorker.enqueue(ApplicationContextModule_ProvideContextFactory.provideContext(tokens.contextModule))
            } catch (e: Exception) {
                Log.w(PushTokenRepository.TAG, "Failed to enqueue push token upload", e)
            }
        }
        // Runs even when no token is stored. While a deletion is pending, the fetch is deferred
        // instead of started.
        refreshToken()
    }

    /**
     * Clears the stored token state and deletes the SDK's push token so the user stops receiving
     * notifications on this device.
     */
    fun onSignedOut() {
        // Cleared even before the SDK is ready; only the SDK deletion below depends on
        // [isInitialized].
        synchronized(tokens) {
            tokens.storage.prefs.edit().clear().apply()
        }
        if (!isInitialized) return
        // A fetch requested before this point is dropped. Only one requested during the deletion
        // is replayed by the callback.
        synchronized(lock) {
            deleting = true
            tokenWantedAfterDelete = false
        }
        val callback = PushRegistrationManagerCallback(this, true)
        try {
            // Triggers the SDK client's static initialization.
            j.w
            val task = Task<Unit>()
            val provider = Task.TaskResultProvider(task)
            j.y.launch(Dispatchers.IO, block = h(provider, null, 0))
            task.addListener(RuStorePushProviderClientListener(callback), null)
            task.addListener(null, RuStorePushProviderClientListener(callback))
        } catch (e: Exception) {
            Log.w("RuStorePush", "deleteToken failed: ${e::class.java.simpleName}")
            // Reporting failure still resets [deleting]; otherwise every later refreshToken would
            // be deferred for good.
            callback(false)
        }
    }

    internal fun refreshToken() {
        synchronized(lock) {
            if (deleting) {
                tokenWantedAfterDelete = true
                return
            }
        }
        val onToken = PushRegistrationManagerCallback(this, false)
        // Token fetch errors are ignored.
        val onError: (Throwable) -> Unit = {}
        try {
            // Triggers the SDK client's static initialization.
            j.w
            val task = Task<String>()
            val provider = Task.TaskResultProvider(task)
            j.y.launch(Dispatchers.IO, block = h(provider, null, 1))
            task.addListener(OnSuccessListener<String> { token -> onToken(token) }, null)
            task.addListener(null, OnFailureListener { error -> onError(error) })
        } catch (e: Exception) {
            onError(e)
        }
    }
}
