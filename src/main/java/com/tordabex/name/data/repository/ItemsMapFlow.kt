package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.InventoryItemEntity
import com.tordabex.name.domain.model.InventoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted list of entity rows to domain items, keeping their order and count.
 */
class ItemsMapFlow(
    private val upstream: Flow<List<InventoryItemEntity>>,
) : Flow<List<InventoryItem>> {
    override suspend fun collect(collector: FlowCollector<List<InventoryItem>>) {
        upstream.collect(ItemsMapCollector(collector))
    }
}
