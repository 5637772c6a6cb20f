/*
 * Runs one of two completion callbacks, chosen by classId. For 0 it lowers the home model's event
 * collector count, undoing the increment made when collection started. For any other id it calls
 * the slider state's gesture end action. invoke always builds a new instance with the same id and
 * owner and runs it at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.tordabex.name.screens.home

import androidx.compose.material3.SliderState
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// classId 0: a collector of the events flow finished; 1: a slider gesture ended.
class `HomeViewModel$events$2`(
    val classId: Int,
    val owner: Any?,
    continuation: Continuation<Any?>?,
) : SuspendLambda(3, continuation), Function3<Any?, Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (classId) {
            0 -> {
                // owner must be a HomeViewModel for id 0 and a SliderState for any other id, and a
                // wrong type fails with ClassCastException.
                val lambda = `HomeViewModel$events$2`(0, owner as HomeViewModel, p3 as Continuation<Any?>)
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            else -> {
                val lambda = `HomeViewModel$events$2`(1, owner as SliderState, p3 as Continuation<Any?>)
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (classId) {
            0 -> {
                result.throwOnFailure()
                (owner as HomeViewModel).eventCollectors.decrementAndGet()
            }
            else -> {
                result.throwOnFailure()
                (owner as SliderState).gestureEndAction.invoke()
            }
        }
        return Unit
    }
}
