/*
 * Keeps a live count of collectors of the home events flow: invoke builds a fresh copy bound to
 * the same model and runs its body once, and that body raises model.eventCollectors by one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.tordabex.name.screens.home

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// ─── Events flow ─────────────────────────────────────────────────
// Counts one more collector when collection of the events flow starts.
class `HomeViewModel$events$1`(
    val model: HomeViewModel,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val lambda = create(p1, p2 as Continuation<*>) as `HomeViewModel$events$1`
        lambda.invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        // This increment is paired with the decrement in HomeViewModel$events$2 for classId 0, and
        // the join action sends OpenEvent only while the count is above zero.
        model.eventCollectors.incrementAndGet()
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return `HomeViewModel$events$1`(model, completion as Continuation<Any?>)
    }
}
