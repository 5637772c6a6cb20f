/*
 * Contract for one event by id: an observable nullable value, a refresh that returns the fetched
 * EventInfo, and joining.
 */
package com.tordabex.name.domain.repository

import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.EventInfo
import com.tordabex.name.domain.model.EventJoinOutcome
import kotlinx.coroutines.flow.Flow

interface IEventRepository {
    fun observeEvent(eventId: String): Flow<EventInfo?>

    suspend fun refreshEvent(eventId: String): ApiResult<EventInfo>

    /** Записаться на событие. */
    suspend fun join(eventId: String): ApiResult<EventJoinOutcome>
}
