package com.tordabex.name.data.models

/**
 * User privacy preferences
 */
data class PrivacySettings(
    val activityStatsVisibility: VisibilityLevel = VisibilityLevel.PRIVATE,
    val achievementsVisibility: VisibilityLevel = VisibilityLevel.FRIENDS_ONLY,
    val onlineStatusVisibility: VisibilityLevel = VisibilityLevel.FRIENDS_ONLY,
    val questProgressVisibility: VisibilityLevel = VisibilityLevel.FRIENDS_ONLY,
    val analyticsOptOut: Boolean = false
)
