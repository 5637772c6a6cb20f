// Extends the standard library's internal coroutine classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.data.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for repo.updateBody. On resume it saves the result, sets the top bit of label and
 * returns updateBody's value unwrapped.
 */
internal class UpdateBodyContinuation(
    private val repo: ProfileRepositoryImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Five public slots, savedLocal0 to savedLocal4, that this class never reads or assigns beyond
     * their null start.
     */
    var savedLocal0: Any? = null
    var savedLocal1: Any? = null
    var savedLocal2: Any? = null
    var savedLocal3: Any? = null
    var savedLocal4: Any? = null
    var label = 0
    var result: Result<Any?> = Result.success(null)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or -2147483648
        return repo.updateBody(
            uid = null,
            completion = this
        )
    }
}
