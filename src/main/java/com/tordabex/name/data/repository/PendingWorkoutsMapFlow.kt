/*
 * Wraps an activity-entity flow as a PendingWorkout flow; collecting it subscribes to the source
 * with a PendingWorkoutsMapCollector, so conversion happens per emission, not upfront.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.ActivityEntity
import com.tordabex.name.domain.model.PendingWorkout

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PendingWorkoutsMapFlow(
    private val source: Flow<List<ActivityEntity>>
) : Flow<List<PendingWorkout>> {
    override suspend fun collect(collector: FlowCollector<List<PendingWorkout>>) {
        source.collect(PendingWorkoutsMapCollector<Any?>(collector))
    }
}
