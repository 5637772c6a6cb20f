package com.tordabex.name.data.repository

import android.util.Log
import com.tordabex.name.domain.model.InventoryItem
import kotlinx.coroutines.flow.FlowCollector

/** Logs a failed inventory read and emits an empty inventory instead. */
internal suspend fun InventoryRepository.observeItemsError(collector: FlowCollector<List<InventoryItem>>, e: Throwable) {
    Log.w("InventoryRepository", "Failed to read inventory", e)
    // Emitting after logging gives observers an empty inventory rather than no value.
    collector.emit(emptyList())
}
