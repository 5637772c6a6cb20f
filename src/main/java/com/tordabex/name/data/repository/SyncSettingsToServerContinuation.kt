// Extends the standard library's internal coroutine classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.data.repository

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that calls repo.syncSettingsToServer on resume, passing null for uid and itself as
 * the continuation.
 */
internal class SyncSettingsToServerContinuation(
    private val repo: ProfileRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label = 0
    /**
     * Last resume value, a success of null until the first resume.
     */
    var result: Result<Any?> = Result.success(null)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or -2147483648
        val outcome = repo.syncSettingsToServer(
            uid = null,
            completion = this
        )
        // A suspension marker is returned as is, so the caller suspends too. Otherwise the outcome
        // is wrapped.
        return if (outcome === COROUTINE_SUSPENDED) outcome else Result.success(outcome)
    }
}
