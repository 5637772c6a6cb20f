/*
 * Holds achievement counts plus prepared display strings; the secret and rarity-update texts may
 * be null.
 */
package com.tordabex.name.screens.achievements

data class AchievementStatsUi(
    val unlocked: Int,
    val total: Int,
    val hiddenLocked: Int,
    val unseen: Int,
    val summaryText: String,
    val secretText: String?,
    val rarityUpdatedText: String?,
)
