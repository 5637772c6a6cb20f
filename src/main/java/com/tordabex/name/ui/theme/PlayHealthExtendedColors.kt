package com.tordabex.name.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * PlayHealth+ Extended Colors
 * UI elements ke liye extended color palette
 */
data class PlayHealthExtendedColors(
    // Electric Blue Scheme
    val electricBlue: Color = PlayHealthColors.ElectricBlue,
    
    // Neon Green Scheme
    val neonGreen: Color = PlayHealthColors.NeonGreen,
    
    // Vibrant Purple Scheme
    val vibrantPurple: Color = PlayHealthColors.VibrantPurple,
    
    // Status Colors
    val success: Color = PlayHealthColors.Success,
    val warning: Color = PlayHealthColors.Warning,
    val error: Color = PlayHealthColors.Error,
    val info: Color = PlayHealthColors.Info,
    
    // Fitness-RPG Colors
    val classWarrior: Color = PlayHealthColors.ClassWarrior,
    val classMage: Color = PlayHealthColors.ClassMage,
    val classArcher: Color = PlayHealthColors.ClassArcher,
    val classMonk: Color = PlayHealthColors.ClassMonk,
    val classRogue: Color = PlayHealthColors.ClassRogue,
    val classHealer: Color = PlayHealthColors.ClassHealer,
    
    val badgeCommon: Color = PlayHealthColors.BadgeCommon,
    val badgeRare: Color = PlayHealthColors.BadgeRare,
    val badgeEpic: Color = PlayHealthColors.BadgeEpic,
    val badgeLegendary: Color = PlayHealthColors.BadgeLegendary,
    
    // Glow Effects
    val glowColor: Color = neonGreen.copy(alpha = 0.4f),
)
