/*
 * Runs one join attempt for an event from the home screen. It calls IEventRepository.join,
 * suspending if needed, then removes the banner from the joining set whether the call returns or
 * throws. It logs the outcome. On success it adds the banner to joinedLocally and may send
 * OpenEvent. On failure it branches on the error kind to open the update sheet, flag the status
 * with a timestamp, or send a message and possibly refresh. label records whether join has been
 * started, so a resume skips the call and reads the result instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.tordabex.name.screens.home

import androidx.lifecycle.viewModelScope
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.repository.IEventRepository
import java.time.Instant
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.text.isBlank
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Joins an event, clears the pending banner, reports the outcome and reacts to errors.
class `HomeViewModel$join$2`(
    val model: HomeViewModel,
    val eventId: String,
    val bannerId: String,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * label is 0 before join is called and 1 after; any other value throws IllegalStateException.
     */
    var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as `HomeViewModel$join$2`).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> result.throwOnFailure()
            1 -> {}
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val apiResult = try {
            val joined: Any?
            if (label == 0) {
                label = 1
                val join = IEventRepository::join as (IEventRepository, String, Continuation<Any?>) -> Any?
                joined = join(model.eventRepository, eventId, this)
                // When join suspends, control returns here, and the later resume comes back with
                // label 1 and join's result in the argument.
                if (joined === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            } else {
                // Resumed after join() suspended.
                result.throwOnFailure()
                joined = result.getOrNull()
            }
            joined as ApiResult<*>
        } catch (e: Throwable) {
            // The joining flag is cleared before rethrowing, so a failed or cancelled join does
            // not leave the banner marked as in progress.
            model.status.update { it.copy(joining = it.joining - bannerId) }
            throw e
        }
        model.status.update { it.copy(joining = it.joining - bannerId) }

        val ok = apiResult is ApiResult.Ok
        val outcome = if (ok) {
            "ok"
        } else {
            val err = apiResult as ApiResult.Err
            // The server error code is preferred, with the kind's name as fallback; for example, a
            // null code with kind NOT_FOUND logs "NOT_FOUND".
            err.error.code ?: err.error.kind.name
        }
        Analytics.delegate?.logEvent(
            mapOf("event_id" to eventId, "source" to "home", "result" to outcome),
            "ph_event_join",
        )

        when (apiResult) {
            is ApiResult.Ok -> {
                model.status.update {
                    // The third positional argument is set to false here, the same slot that the
                    // ordinal 0 error branch below sets to true.
                    it.copy(it.component1(), it.component2(), false, joinedLocally = it.joinedLocally + bannerId)
                }
                // OpenEvent is sent only while at least one collector is counted by the events
                // lambdas, and trySend does not suspend this coroutine.
                if (model.eventCollectors.get() > 0) {
                    model._events.trySend(HomeUiEvent.OpenEvent(eventId, true))
                }
            }
            is ApiResult.Err -> {
                val error = apiResult.error
                // Error kinds by ordinal: 1 opens the update sheet, 0 flags the status with the current time.
                when (error.kind.ordinal) {
                    1 -> model.updateSheetController.request()
                    0 -> {
                        model.status.update {
                            it.copy(it.component1(), it.component2(), true, Instant.now().toEpochMilli())
                        }
                        model._events.trySend(HomeUiEvent.Message("\u041d\u0435\u0442 \u0441\u0432\u044f\u0437\u0438 \u0441 \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c. \u041f\u0440\u0438\u0441\u043e\u0435\u0434\u0438\u043d\u0438\u0442\u044c\u0441\u044f \u043c\u043e\u0436\u043d\u043e, \u043a\u043e\u0433\u0434\u0430 \u043f\u043e\u044f\u0432\u0438\u0442\u0441\u044f \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442."))
                    }
                    else -> {
                        val message = error.message?.takeUnless { it.isBlank() }
                            ?: "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u0438\u0441\u043e\u0435\u0434\u0438\u043d\u0438\u0442\u044c\u0441\u044f \u043a \u0438\u0432\u0435\u043d\u0442\u0443. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439 \u0435\u0449\u0451 \u0440\u0430\u0437."
                        model._events.trySend(HomeUiEvent.Message(message))
                        // CONFLICT and NOT_FOUND also start a refresh through load(true), launched
                        // in viewModelScope as a separate coroutine so this join finishes without
                        // waiting for it.
                        if (error.kind == ApiError.Kind.CONFLICT || error.kind == ApiError.Kind.NOT_FOUND) {
                            model.viewModelScope.launch(
                                block = `HomeViewModel$refresh$1`(model, null) as suspend CoroutineScope.() -> Unit,
                            )
                        }
                    }
                }
            }
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return `HomeViewModel$join$2`(model, eventId, bannerId, completion as Continuation<Any?>)
    }
}
