// Extends the standard library's internal coroutine classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.data.repository

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for repo.updateUsername. Each resume stores the result, marks the top bit of label
 * and calls updateUsername with two null arguments.
 */
internal class UpdateUsernameContinuation(
    private val repo: ProfileRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Two public object slots that this class never reads.
     */
    var savedLocal0: Any? = null
    var savedLocal1: Any? = null
    var label = 0
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or -2147483648
        val outcome = repo.updateUsername(null, null, this)
        // COROUTINE_SUSPENDED is checked by identity and returned as is. Any other outcome is
        // wrapped in Result.success.
        return if (outcome === COROUTINE_SUSPENDED) outcome else Result.success(outcome)
    }
}
