/*
 * Fallback for a failed unsent-activity stream that logs the error instead of rethrowing it.
 */
package com.tordabex.name.data.repository

import android.util.Log
import com.tordabex.name.domain.model.HistoryItem
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emitNoUnsent(
    collector: FlowCollector<List<HistoryItem>>,
    throwable: Throwable
) {
    Log.w("HistoryRepository", "Failed to read unsent activities", throwable)
    // Emitting an empty list keeps collectors receiving a value after the failure.
    collector.emit(emptyList())
}
