package com.tordabex.name.data.repository

import com.tordabex.name.domain.model.InventoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the matching item, or null, once per upstream inventory list.
 */
class ItemMatchFlow(
    private val upstream: Flow<List<InventoryItem>>,
    private val itemId: String,
) : Flow<InventoryItem?> {
    override suspend fun collect(collector: FlowCollector<InventoryItem?>) {
        upstream.collect(ItemMatchCollector(collector, itemId))
    }
}
