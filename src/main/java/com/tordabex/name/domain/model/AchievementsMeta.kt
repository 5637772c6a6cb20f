package com.tordabex.name.domain.model

import java.time.Instant

/**
 * Metadata about the achievement collection.
 */
data class AchievementsMeta(
    val unlockedCount: Int,
    val totalCount: Int,
    val hiddenLockedCount: Int,
    val hiddenTotalCount: Int,
    val unseenCount: Int,
    val categories: List<AchievementCategoryInfo>,
    val rarityComputedAt: Instant?,
    val fetchedAt: Long
)
