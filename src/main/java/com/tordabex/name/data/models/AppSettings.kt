package com.tordabex.name.data.models

/**
 * All app settings grouped
 */
data class AppSettings(
    val notifications: NotificationSettings = NotificationSettings(),
    val privacy: PrivacySettings = PrivacySettings(),
    val theme: ThemeSettings = ThemeSettings(),
    val aiRecommendations: AIRecommendationSettings = AIRecommendationSettings()
)
