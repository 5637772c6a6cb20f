package com.tordabex.name.data.repository

import android.util.Log
import com.tordabex.name.domain.model.InventoryMeta
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<InventoryMeta?>.emitMetaError(e: Throwable) {
    Log.w("InventoryRepository", "Failed to read inventory meta", e)
    // A read failure reaches collectors as null, the same as a missing uid.
    emit(null)
}
