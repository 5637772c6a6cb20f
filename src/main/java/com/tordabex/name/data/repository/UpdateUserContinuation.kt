// Extends the standard library's internal coroutine classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.data.repository

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for repo.updateUser. A resume saves the incoming result and calls updateUser with a
 * null first argument and this object.
 */
internal class UpdateUserContinuation(
    private val repo: ProfileRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label = 0
    var result: Result<Any?> = Result.success(null)

    /**
     * Any resume, success or failure, takes this path. The result is stored here, not unwrapped.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or -2147483648
        val outcome = repo.updateUser(null, this)
        return if (outcome === COROUTINE_SUSPENDED) outcome else Result.success(outcome)
    }
}
