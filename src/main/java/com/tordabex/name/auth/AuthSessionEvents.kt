/*
 * Publishes session-expiry signals without replay, so only active collectors see them; one
 * undelivered signal is buffered and a newer one replaces it.
 */
package com.tordabex.name.auth

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Emits when the authenticated session has expired.
 */
class AuthSessionEvents {
    internal val _sessionExpired = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val sessionExpired: SharedFlow<Unit> = _sessionExpired.asSharedFlow()
}
