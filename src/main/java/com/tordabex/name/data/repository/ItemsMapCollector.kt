package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.InventoryMapper
import com.tordabex.name.database.entities.InventoryItemEntity
import com.tordabex.name.domain.model.InventoryItem
import kotlinx.coroutines.flow.FlowCollector

class ItemsMapCollector(
    private val collector: FlowCollector<List<InventoryItem>>,
) : FlowCollector<List<InventoryItemEntity>> {
    override suspend fun emit(value: List<InventoryItemEntity>) {
        // The whole list is mapped before emitting, and an empty list passes through as empty.
        return collector.emit(value.map(InventoryMapper::toItem))
    }
}
