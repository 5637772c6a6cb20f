package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.InventoryMetaDto
import com.tordabex.name.domain.model.InventoryMeta
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InventoryMetaFlow(
    private val upstream: Flow<Stored<InventoryMetaDto>?>
) : Flow<InventoryMeta?> {

    override suspend fun collect(collector: FlowCollector<InventoryMeta?>) {
        // Every collect re-collects upstream; the mapper converts items one by one without
        // buffering.
        upstream.collect(InventoryMetaMapper(collector))
    }
}
