// Extends the standard library's internal coroutine classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.data.repository

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for repo.updateUserAvatar. On resume it records the result and calls the method
 * with two null arguments and itself.
 */
internal class UpdateUserAvatarContinuation(
    private val repo: ProfileRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label = 0
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // With label 2, the OR yields -2147483646: the top bit is set and the step is kept.
        this.label = this.label or -2147483648
        val outcome = repo.updateUserAvatar(null, null, this)
        // Suspension passes through, and other outcomes are wrapped.
        return if (outcome === COROUTINE_SUSPENDED) outcome else Result.success(outcome)
    }
}
