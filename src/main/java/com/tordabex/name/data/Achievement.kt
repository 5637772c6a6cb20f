package com.tordabex.name.data

/**
 * Ачивка
 */
data class Achievement(
    val id: String,
    val title: String,
    val description: String,
    val icon: String,
    val type: AchievementType,
    val requirement: AchievementRequirement,
    val xpReward: Int,
    val isUnlocked: Boolean = false,
    val unlockedAt: Long? = null,
    val progress: Int = 0, // Текущий прогресс
    val targetValue: Int = 1 // Целевое значение для разблокировки
)
