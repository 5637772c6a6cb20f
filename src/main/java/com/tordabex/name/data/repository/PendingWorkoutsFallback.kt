/*
 * Acts as a catch handler for the pending-workouts flow: the error is logged as a warning, then
 * one empty list is emitted instead.
 */
package com.tordabex.name.data.repository

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

internal class PendingWorkoutsFallback : suspend FlowCollector<PendingWorkoutsPayload>.(Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<PendingWorkoutsPayload>,
        e: Throwable
    ) {
        Log.w("QuestRepositoryImpl", "Failed to read pending workouts", e)
        collector.emit(emptyList())
    }
}
