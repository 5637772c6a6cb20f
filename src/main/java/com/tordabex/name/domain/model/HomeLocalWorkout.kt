/*
 * Records one workout's timestamp, minutes, earned XP and a synced flag.
 */
package com.tordabex.name.domain.model

data class HomeLocalWorkout(
    val timestamp: Long,
    val durationMin: Int,
    val earnedXp: Int,
    val synced: Boolean
)
