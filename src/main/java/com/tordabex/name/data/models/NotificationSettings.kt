package com.tordabex.name.data.models

/**
 * User notification preferences
 */
data class NotificationSettings(
    val pushDisabled: Boolean = false,
    val questReminders: Boolean = true,
    val achievementNotifications: Boolean = true,
    val friendActivityNotifications: Boolean = true,
    val dailyReminders: Boolean = true,
    val quietHoursEnabled: Boolean = true,
    val quietHoursStart: SimpleTime = SimpleTime(22, 0), // 22:00
    val quietHoursEnd: SimpleTime = SimpleTime(8, 0),    // 08:00
    val soundEnabled: Boolean = true,
    val vibrationEnabled: Boolean = true
)
