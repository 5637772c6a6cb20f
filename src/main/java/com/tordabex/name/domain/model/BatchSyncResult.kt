package com.tordabex.name.domain.model

/**
 * Result of batch activity sync
 */
data class BatchSyncResult(
    val processedCount: Int,
    val totalXpAwarded: Int,
    val results: List<SingleActivitySyncResult>,
    val newUserState: User,
    val newAchievements: List<Achievement>,
    val unlockedAchievements: List<AchievementV2> = emptyList(),
    val itemsAwarded: List<ItemRef> = emptyList(),
    val questsChanged: Boolean? = null,
    val energy: EnergySnapshot? = null,
    val stoppedByUpdate: Boolean = false,
    val stoppedRetryAfterSeconds: Long? = null
)
