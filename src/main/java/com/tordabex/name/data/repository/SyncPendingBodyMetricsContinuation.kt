// Extends the standard library's internal coroutine classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.data.repository

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that, when resumed, stores the result and calls repo.syncPendingBodyMetrics with a
 * null uid and itself as continuation.
 */
internal class SyncPendingBodyMetricsContinuation(
    private val repo: ProfileRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var savedLocal0: Any? = null
    var savedLocal1: Any? = null
    var savedLocal2: Any? = null
    var label = 0
    var result: Result<Any?> = Result.success(null)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // this is needed because the parameter named result shadows the field.
        this.result = result
        this.label = this.label or -2147483648
        val outcome = repo.syncPendingBodyMetrics(
            uid = null,
            completion = this
        )
        // COROUTINE_SUSPENDED passes through unchanged. Any other outcome is returned wrapped in
        // Result.success.
        return if (outcome === COROUTINE_SUSPENDED) outcome else Result.success(outcome)
    }
}
