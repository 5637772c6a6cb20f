package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.InventoryMapper
import com.tordabex.name.data.remote.api.InventoryMetaDto
import com.tordabex.name.domain.model.InventoryMeta
import kotlinx.coroutines.flow.FlowCollector

internal class InventoryMetaMapper(
    private val collector: FlowCollector<InventoryMeta?>
) : FlowCollector<Stored<InventoryMetaDto>?> {

    /**
     * A null snapshot, including the one sent when uid is null, becomes null meta rather than an
     * error.
     */
    override suspend fun emit(value: Stored<InventoryMetaDto>?) {
        collector.emit(
            value?.let { v ->
                InventoryMapper.toMeta(v.value, v.fetchedAt)
            }
        )
    }
}
