package com.tordabex.name.data.repository

import com.tordabex.name.domain.model.InventoryItem
import kotlinx.coroutines.flow.FlowCollector

class ItemMatchCollector(
    private val collector: FlowCollector<InventoryItem?>,
    private val itemId: String,
) : FlowCollector<List<InventoryItem>> {
    override suspend fun emit(value: List<InventoryItem>) {
        // With duplicate ids the first wins. No match or an empty list emits null.
        return collector.emit(value.firstOrNull { it.itemId == itemId })
    }
}
