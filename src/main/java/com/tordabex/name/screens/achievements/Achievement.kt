/*
 * Immutable record of one achievement: display text and icon, category, rarity, XP reward,
 * progress toward maxProgress, and unlock state with an optional unlockedAt.
 */
package com.tordabex.name.screens.achievements

import androidx.compose.ui.graphics.vector.ImageVector

data class Achievement(
    val id: String,
    val title: String,
    val description: String,
    val icon: ImageVector,
    val category: AchievementCategory,
    val rarity: AchievementRarity,
    val xpReward: Int,
    val progress: Int,
    val maxProgress: Int,
    val isUnlocked: Boolean,
    val unlockedAt: String?
)
