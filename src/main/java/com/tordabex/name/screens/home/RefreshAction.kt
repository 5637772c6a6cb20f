/*
 * Refreshes the home model as a coroutine body. invoke creates a fresh instance and runs it, which
 * calls load(true) and either returns COROUTINE_SUSPENDED or finishes with Unit. The join action
 * also launches it after CONFLICT or NOT_FOUND errors.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.tordabex.name.screens.home

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

// Runs load(true) on the view model.
class `HomeViewModel$refresh$1`(
    val model: HomeViewModel,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * label is 0 before load is called and 1 after; a resume with label 1 only rethrows a failure
     * from load.
     */
    var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as `HomeViewModel$refresh$1`).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                val load = HomeViewModel::load as (HomeViewModel, Boolean, Continuation<Any?>) -> Any?
                if (load(model, true, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return (`HomeViewModel$refresh$1`(model, completion as Continuation<Any?>))
    }
}
