/*
 * Logs a failed pending workouts read as a warning and emits an empty list, so collectors see no
 * pending items.
 */
package com.tordabex.name.data.repository

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

internal class PendingCatchHandler<T> : suspend (FlowCollector<List<T>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<List<T>>, cause: Throwable) {
        Log.w("HomeRepository", "Failed to read pending workouts", cause)
        collector.emit(emptyList())
    }
}
