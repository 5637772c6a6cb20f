// Extends the standard library's internal coroutine classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.data.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for repo.today. When resumed, it keeps the result and calls today with a null uid,
 * returning whatever today returns without wrapping.
 */
internal class TodayContinuation(
    private val repo: ProfileRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Public slot that this class never reads.
     */
    var savedLocal0: Any? = null
    var label = 0
    var result: Result<Any?> = Result.success(null)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or -2147483648
        return repo.today(
            uid = null,
            completion = this
        )
    }
}
