/*
 * Holds one achievement's catalog fields together with the player's unlock state, derives a 0–1
 * progress value from them, and maps the entry onto an AchievementV2.
 */
package com.tordabex.name.domain.model

import java.time.Instant

/**
 * Коллекционный record ачивки.
 */
data class AchievementEntry(
    val id: String,
    val title: String,
    val description: String,
    val iconUrl: String = "",
    val iconKey: String = "",
    val rarity: String = "COMMON",
    val category: String = "GENERAL",
    val sortOrder: Int = 1000,
    val isHidden: Boolean = false,
    val flavorText: String = "",
    val rarityPercent: Double? = null,
    val isUnlocked: Boolean = false,
    val progress: Int = 0,
    val target: Int = 1,
    val unlockedAt: Instant? = null,
    val isNew: Boolean = false,
    val unlockSource: String? = null,
    val rewardXp: Int = 0,
    val rewardItems: List<ItemRef> = emptyList()
) {
    /**
     * An unlocked entry always reads as 1. Otherwise the target is floored at 1 to avoid dividing
     * by zero, and the result is clamped to 0..1. For example, 3 of 4 gives 0.75, and 5 with
     * target 0 gives 1.
     */
    val progressFraction: Float
        get() = if (isUnlocked) 1f else (progress.toFloat() / target.coerceAtLeast(1)).coerceIn(0f, 1f)

    companion object {
        const val SOURCE_LIVE = "LIVE"
        const val SOURCE_BACKFILL = "BACKFILL"
        const val SOURCE_ADMIN = "ADMIN"
        const val SOURCE_LEGACY = "LEGACY"
    }

    /**
     * A null unlock source yields false.
     */
    val isBackfill: Boolean get() = unlockSource == SOURCE_BACKFILL

    /**
     * Progress, target, unlockedAt, isNew and sortOrder are not passed on.
     */
    fun toUnlocked(): AchievementV2 = AchievementV2(
        id = id,
        title = title,
        description = description,
        iconUrl = iconUrl,
        iconKey = iconKey,
        rarity = rarity,
        category = category,
        isHidden = isHidden,
        flavorText = flavorText,
        rarityPercent = rarityPercent,
        unlockSource = unlockSource,
        rewardXp = rewardXp,
        rewardItems = rewardItems
    )
}
