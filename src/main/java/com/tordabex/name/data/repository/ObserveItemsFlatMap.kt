package com.tordabex.name.data.repository

import com.tordabex.name.domain.model.InventoryItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/** Whole inventory of the user, ordered by item type, then sort order; empty without a user. */
suspend fun InventoryRepository.observeItemsFlatMap(
    collector: FlowCollector<List<InventoryItem>>,
    userId: String?,
) {
    // A null userId emits one empty list and completes. Otherwise every DAO emission is forwarded
    // while that flow runs.
    return collector.emitAll(userId
            ?.let { ItemsMapFlow(inventoryDao.observeItems(it)) }
            ?: flowOf(emptyList()))
}
