/*
 * Carries one activity's sync outcome: its status, awarded XP, penalty reason and attempt count
 * and time.
 */
package com.tordabex.name.sync

import com.tordabex.name.domain.model.SyncStatus

data class ActivitySyncUpdate(
    val activityId: String,
    val status: SyncStatus,
    val xpAwarded: Int?,
    val penaltyReason: String?,
    val syncAttempts: Int,
    val lastAttemptAt: Long?
)
