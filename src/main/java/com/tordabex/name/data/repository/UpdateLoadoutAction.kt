// Extends the standard library's internal coroutine classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.dto.CosmeticsDto
import com.tordabex.name.database.dao.UserDao
import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1

/**
 * Suspend block of arity one that serializes the captured cosmetics to JSON with repo.gson and
 * hands it, with uid, to userDao.updateLoadout, completing with Unit.
 */
internal class UpdateLoadoutAction(
    private val repo: ProfileRepositoryImpl,
    private val uid: String,
    private val cosmetics: CosmeticsDto,
    completion: Continuation<Any?>?,
) : SuspendLambda(1, completion), Function1<Continuation<Unit>, Any?> {
    private var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val singletons = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val dao: UserDao = repo.userDao
                // Serialization happens in state 0 only, so a resume after the DAO call suspends
                // does not build the JSON again.
                val json = repo.gson.toJson(cosmetics)
                // Set before the DAO call because this object is its continuation, and a resume
                // must land in branch 1.
                label = 1
                if (dao.updateLoadout(uid, json, this) === singletons) {
                    return singletons
                }
                return Unit
            }

            1 -> {
                // Rethrows a failure from updateLoadout. Otherwise the block finishes.
                result.getOrThrow()
                return Unit
            }

            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
    }
    override operator fun invoke(continuation: Continuation<Unit>): Any? {
        // Runs a fresh copy made by create, starting it with a success of Unit.
        return (create(continuation) as UpdateLoadoutAction).invokeSuspend(Result.success(Unit))
    }
    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return UpdateLoadoutAction(repo, uid, cosmetics, completion as Continuation<Any?>)
    }
}
