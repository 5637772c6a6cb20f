package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.ProfileMapper
import com.tordabex.name.data.remote.api.ProfileDto
import com.tordabex.name.domain.model.ServerProfile

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps each `Stored<ProfileDto>?` emit into a `ServerProfile?`
 * (or Kotlin `null` when the input snapshot is null) for the downstream
 * collector.
 */
class ServerProfileMapCollector<T>(
    private val collector: FlowCollector<ServerProfile?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast checks only the Stored class; ProfileDto is erased, so a wrong payload type
        // fails at the mapper call instead.
        @Suppress("UNCHECKED_CAST")
        val stored = value as Stored<ProfileDto>?
        collector.emit(stored?.let { ProfileMapper.toServerProfile(it.value, it.fetchedAt) })
    }
}
