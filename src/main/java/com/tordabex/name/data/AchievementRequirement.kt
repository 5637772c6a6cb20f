package com.tordabex.name.data

/**
 * Требование для разблокировки ачивки
 */
data class AchievementRequirement(
    val type: RequirementType,
    val target: Int,
    val activityType: ActivityType? = null,
    val questType: QuestType? = null
)
