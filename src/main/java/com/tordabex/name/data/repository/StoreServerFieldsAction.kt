// Extends the standard library's internal coroutine classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.ProfileDto
import com.tordabex.name.domain.model.ServerProfile
import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1

/**
 * Suspend block of arity one that passes the captured uid, dto and profile to
 * repo.storeServerFields and completes with Unit once that call finishes.
 */
internal class StoreServerFieldsAction(
    private val repo: ProfileRepositoryImpl,
    private val uid: String,
    private val dto: ProfileDto,
    private val profile: ServerProfile,
    completion: Continuation<Any?>?,
) : SuspendLambda(1, completion), Function1<Continuation<Unit>, Any?> {
    /**
     * 0 means not yet started and 1 means storeServerFields was called. Any other value reaches
     * the error branch.
     */
    private var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val singletons = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                label = 1
                // The label is advanced first because this object is the continuation
                // storeServerFields resumes. If it returns COROUTINE_SUSPENDED, that marker is
                // passed up so the caller suspends too.
                if (repo.storeServerFields(uid, dto, profile, this) === singletons) {
                    return singletons
                }
                return Unit
            }

            1 -> {
                // Any failure delivered on resume is rethrown here.
                result.getOrThrow()
                return Unit
            }

            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
    }
    override operator fun invoke(continuation: Continuation<Unit>): Any? {
        return (create(continuation) as StoreServerFieldsAction).invokeSuspend(Result.success(Unit))
    }
    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        // Copies the captured values into a new instance, so label is not shared between runs.
        return StoreServerFieldsAction(repo, uid, dto, profile, completion as Continuation<Any?>)
    }
}
