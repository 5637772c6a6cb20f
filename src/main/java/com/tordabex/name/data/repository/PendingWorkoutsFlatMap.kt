/*
 * Turns each user ID into a pending-workouts stream: a null ID gives one empty list, otherwise the
 * user's pending activity rows are observed.
 */
package com.tordabex.name.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class PendingWorkoutsFlatMap(
    private val repository: QuestRepositoryImpl
) : suspend FlowCollector<PendingWorkoutsPayload>.(String?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<PendingWorkoutsPayload>,
        userId: String?
    ) {
        collector.emitAll(
            if (userId == null) {
                flowOf(emptyList())
            } else {
                // Wrapping converts entity lists to PendingWorkout lists before they reach
                // downstream.
                PendingWorkoutsMapFlow(repository.activityDao.getPending(userId, 0L))
            }
        )
    }
}
