/*
 * Logs a failed home snapshot read as a warning and replaces the error with one null value for
 * downstream collectors.
 */
package com.tordabex.name.data.repository

import android.util.Log
import com.tordabex.name.domain.model.HomeSnapshot
import kotlinx.coroutines.flow.FlowCollector

internal class HomeSnapshotCatchHandler : suspend (FlowCollector<HomeSnapshot?>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<HomeSnapshot?>, cause: Throwable) {
        Log.w("HomeRepository", "Failed to read home snapshot", cause)
        collector.emit(null)
    }
}
