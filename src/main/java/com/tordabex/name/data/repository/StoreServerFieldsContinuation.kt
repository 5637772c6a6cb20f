// Extends the standard library's internal coroutine classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.data.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that, when resumed, calls repo.storeServerFields with this object as continuation
 * and null for the other arguments.
 */
internal class StoreServerFieldsContinuation(
    private val repo: ProfileRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var savedLocal0: Any? = null
    var savedLocal1: Any? = null
    var savedLocal2: Any? = null
    var savedLocal3: Any? = null
    var label = 0
    var result: Result<Any?> = Result.success(null)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing with Int.MIN_VALUE sets only the top bit, so label 1 becomes -2147483647 and the
        // step number survives in the low bits.
        this.label = this.label or -2147483648
        return repo.storeServerFields(
            uid = null,
            dto = null,
            profile = null,
            completion = this
        )
    }
}
