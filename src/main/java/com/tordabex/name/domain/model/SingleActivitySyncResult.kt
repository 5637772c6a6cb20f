/*
 * One activity's sync outcome, matched by temporary id, with XP, penalty and optional reasons.
 */
package com.tordabex.name.domain.model

data class SingleActivitySyncResult(
    val tempId: String,
    val status: SyncResultStatus,
    val xp: Int,
    val penalty: Double,
    val errorMessage: String?,
    val penaltyReason: String? = null,
)
