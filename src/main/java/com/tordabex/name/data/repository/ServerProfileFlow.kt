/*
 * Turns each stored profile snapshot from source into a ServerProfile, dated by its fetch time,
 * via ServerProfileMapCollector, with null passing through.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.domain.model.ServerProfile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps the Flow<Stored<ProfileDto>?> to Flow<ServerProfile?>. */
class ServerProfileFlow(private val source: Flow<Any?>) : Flow<ServerProfile?> {
    override suspend fun collect(collector: FlowCollector<ServerProfile?>) {
        // Each collect starts a new collection of source.
        source.collect(ServerProfileMapCollector(collector))
    }
}
