/*
 * Holds one workout's type, duration, repetitions, rpe and timestamp; durationSec may be null.
 */
package com.tordabex.name.domain.model

data class PendingWorkout(
    val type: String,
    val durationMin: Int,
    val durationSec: Int?,
    val repetitions: Int,
    val rpe: Int,
    val timestamp: Long,
)
