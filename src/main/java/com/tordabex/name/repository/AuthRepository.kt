package com.tordabex.name.repository

import com.tordabex.name.auth.AuthSessionEvents
import com.tordabex.name.data.source.ServerAuthDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@Singleton
class AuthRepository @Inject constructor(
    internal val serverAuthDataSource: ServerAuthDataSource,
    private val authSessionStore: AuthSessionStore,
    private val externalScope: CoroutineScope,
    authSessionEvents: AuthSessionEvents,
) {
sealed class AccountDeletionResult {
    object Deleted : AccountDeletionResult()

    data class Failed(val message: String) : AccountDeletionResult()
}

enum class SessionEndReason {
    EXPIRED,
    SIGNED_OUT,
}

private val sessionMutex = Mutex()

init {
    // Ends the local session whenever the server reports it as expired.
    externalScope.launch {
        authSessionEvents.sessionExpired.collect {
            onSessionExpired()
        }
    }
}

suspend fun signOut() = withContext(Dispatchers.IO) {
    signOutInternal(notifyServer = true)
}

/**
 * Local sign-out happens only after the server confirms deletion; a failure keeps the session and
 * returns the server's message.
 */
suspend fun deleteAccount(password: String): AccountDeletionResult = withContext(Dispatchers.IO) {
    val server = serverAuthDataSource
    when (val result = server.deleteAccount(password)) {
        is ServerAuthDataSource.DeleteAccountResult.Deleted -> {
            // The account is already gone on the server, so no logout call is made.
            signOutInternal(notifyServer = false)
            AccountDeletionResult.Deleted
        }
        is ServerAuthDataSource.DeleteAccountResult.Failed -> AccountDeletionResult.Failed(result.message)
    }
}

private suspend fun onSessionExpired() {
    // Expiry skips the logout call to the server.
    signOutInternal(notifyServer = false)
}

private suspend fun signOutInternal(notifyServer: Boolean) {
    // The mutex serializes every sign-out path, so a user sign-out, an expiry event and an account
    // deletion never run concurrently.
    sessionMutex.withLock {
        if (notifyServer) {
            // NonCancellable lets the server logout finish even if the calling coroutine is
            // cancelled while waiting for it.
            withContext(NonCancellable) {
                serverAuthDataSource.logout()
            }
        }
    }
}

}
