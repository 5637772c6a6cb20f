// Extends the standard library's internal coroutine classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.data.repository

import com.tordabex.name.domain.model.ServerProfile
import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1

/**
 * Suspend block of arity one that calls repo.storeBody with the captured uid and profile and ends
 * with Unit. Its label field drives a two-state machine in invokeSuspend.
 */
internal class StoreBodyAction(
    private val repo: ProfileRepositoryImpl,
    private val uid: String,
    private val profile: ServerProfile,
    completion: Continuation<Any?>?,
) : SuspendLambda(1, completion), Function1<Continuation<Unit>, Any?> {
    private var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val singletons = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                label = 1
                // label becomes 1 before the call. If storeBody suspends and later resumes this
                // object, branch 1 runs instead of calling storeBody a second time.
                if (repo.storeBody(uid, profile, this) === singletons) {
                    return singletons
                }
                return Unit
            }

            1 -> {
                // On resume, getOrThrow rethrows any failure from storeBody, and a success value
                // is ignored.
                result.getOrThrow()
                return Unit
            }

            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
    }
    override operator fun invoke(continuation: Continuation<Unit>): Any? {
        // Each invocation runs on a new copy bound to the caller's continuation, starting in state
        // 0.
        return (create(continuation) as StoreBodyAction).invokeSuspend(Result.success(Unit))
    }
    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return StoreBodyAction(repo, uid, profile, completion as Continuation<Any?>)
    }
}
