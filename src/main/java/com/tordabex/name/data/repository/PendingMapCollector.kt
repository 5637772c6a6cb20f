/*
 * Maps each list of activity entities to pending entries via the repository companion and forwards
 * the list to the wrapped collector.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.ActivityEntity
import kotlinx.coroutines.flow.FlowCollector

internal class PendingMapCollector<T>(
    private val collector: FlowCollector<List<T>>,
) : FlowCollector<List<ActivityEntity>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: List<ActivityEntity>) {
        collector.emit(value.map(HomeRepository.Companion::pendingEntry) as List<T>)
    }
}
