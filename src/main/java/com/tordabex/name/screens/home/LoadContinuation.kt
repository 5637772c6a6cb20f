/*
 * Acts as the resume record for HomeViewModel.load: on each resume it stores the result value,
 * sets the top bit of label and calls load(model, false, this) with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.tordabex.name.screens.home

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state of HomeViewModel.load; resuming re-enters load(false).
class `HomeViewModel$load$1`(
    val model: HomeViewModel,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var savedModel: HomeViewModel? = null
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The OR keeps the lower label bits while setting the sign bit.
        label = label or Int.MIN_VALUE
        val load = HomeViewModel::load as (HomeViewModel, Boolean, Continuation<Any?>) -> Any?
        return load(model, false, this)
    }
}
