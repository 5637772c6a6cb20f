/*
 * Presents a flow of activity entity lists as a flow of pending entry lists, mapping through a new
 * collector per collection.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.ActivityEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PendingMapFlow<T>(
    private val upstream: Flow<List<ActivityEntity>>,
) : Flow<List<T>> {
    override suspend fun collect(collector: FlowCollector<List<T>>) {
        upstream.collect(PendingMapCollector(collector))
    }
}
