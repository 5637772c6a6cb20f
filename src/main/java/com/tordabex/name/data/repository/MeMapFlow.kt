package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.SocialMapper
import com.tordabex.name.data.remote.api.FriendsMeDto
import com.tordabex.name.domain.model.FriendsMe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MeMapFlow(private val upstream: Flow<Any?>) : Flow<FriendsMe?> {
    override suspend fun collect(collector: FlowCollector<FriendsMe?>) {
        // The cast checks only the Stored class. Any other element type throws ClassCastException.
        upstream.collect({ value ->
            @Suppress("UNCHECKED_CAST")
            val dto: Stored<FriendsMeDto>? = value as Stored<FriendsMeDto>?
            val safeDto = dto?.value
            // A null element or a null value still emits null rather than being skipped.
            val result = if (dto != null && safeDto != null) SocialMapper.me(safeDto) else null
            collector.emit(result)
        })
    }
}
