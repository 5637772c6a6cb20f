/*
 * Exposes a flow of stored home DTOs as a snapshot flow; each collection collects the upstream
 * once through a fresh mapping collector.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.HomeDto
import com.tordabex.name.domain.model.HomeSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HomeSnapshotMapFlow(
    private val upstream: Flow<Stored<HomeDto>?>,
) : Flow<HomeSnapshot?> {
    override suspend fun collect(collector: FlowCollector<HomeSnapshot?>) {
        upstream.collect(HomeSnapshotMapCollector(collector))
    }
}
