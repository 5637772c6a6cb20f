package com.tordabex.name.data.repository

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/**
 * Generic, so any nullable user-derived flow can fall back to null.
 */
internal suspend fun <T> FlowCollector<T?>.emitUserError(e: Throwable) {
    Log.w("InventoryRepository", "Failed to read user", e)
    emit(null)
}
