package com.tordabex.name.data.models

/**
 * User's theme preference settings
 */
data class ThemeSettings(
    val themeMode: ThemeMode = ThemeMode.SYSTEM
)
