/*
 * Converts each emitted list of activity entities into a PendingWorkout list of equal size and
 * order, then passes it to the wrapped collector.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.ActivityEntity
import com.tordabex.name.domain.model.PendingWorkout

import kotlinx.coroutines.flow.FlowCollector

internal class PendingWorkoutsMapCollector<T>(
    private val downstream: FlowCollector<List<PendingWorkout>>
) : FlowCollector<List<ActivityEntity>> {
    override suspend fun emit(value: List<ActivityEntity>) {
        downstream.emit(
            value.map { entity ->
                PendingWorkout(
                    entity.activityType,
                    entity.durationMin,
                    entity.durationSec,
                    entity.repetitions,
                    entity.rpe,
                    entity.timestamp
                )
            }
        )
    }
}
