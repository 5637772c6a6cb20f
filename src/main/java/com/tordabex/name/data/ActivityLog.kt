package com.tordabex.name.data

/**
 * Central model for activity logging.
 */
data class ActivityLog(
    val id: String = "",
    val userId: String = "",
    val activityType: ActivityType = ActivityType.WALKING,
    val durationMin: Int = 0,
    val repetitions: Int = 0,
    val rpe: Int = 0,
    val timestamp: Long = System.currentTimeMillis(),
    val source: String = "manual",
    val earnedXp: Int = 0,
    val notes: String = "",
    val verifiedByDevice: Boolean = false,
    val syncStatus: String = "PENDING",
    val penaltyReason: String? = null
)
