/*
 * Holds one activity entry: its type, optional minutes or repetitions, rpe, note, client timestamp
 * and sync status.
 */
package com.tordabex.name.domain.model

import java.time.Instant

data class Activity(
    val id: String,
    val type: ActivityType,
    val durationMin: Int?,
    val repetitions: Int?,
    val rpe: Int,
    val note: String?,
    val clientTimestamp: Instant,
    val syncStatus: SyncStatus,
    val xpAwarded: Int?,
    val penaltyReason: String?,
    val durationSec: Int? = null,
    val previewXp: Int? = null,
    val previewEnergy: Int? = null,
)
