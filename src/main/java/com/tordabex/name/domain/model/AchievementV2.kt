/*
 * Holds one achievement's display, rarity and reward data as an immutable value, with defaults so
 * callers can omit optional fields.
 */
package com.tordabex.name.domain.model

data class AchievementV2(
    val id: String,
    val title: String,
    val description: String,
    val iconUrl: String = "",
    val iconKey: String = "",
    val rarity: String = "COMMON",
    val category: String = "GENERAL",
    val isHidden: Boolean = false,
    val flavorText: String = "",
    val rarityPercent: Double? = null,
    val unlockSource: String? = null,
    /** XP granted when unlocked. */
    val rewardXp: Int = 0,
    /** Item rewards from this achievement. */
    val rewardItems: List<ItemRef> = emptyList()
) {
    /**
     * True only when unlockSource equals "BACKFILL" exactly; null or any other casing gives false.
     */
    val isBackfill: Boolean get() = unlockSource == "BACKFILL"
}
