/*
 * Builds the design tokens for the PlayHealth+ theme from the PlayHealthColors palette and
 * combines them in PlayHealthTheme. The file defines a dark and a light Material3 color scheme,
 * rounded corner shapes, and a static composition local holding the extended palette. Container
 * roles are tinted copies of the base color, at alpha 0.2 in the dark scheme and 0.15 in the light
 * one. PlayHealthTheme picks one scheme from its flag, provides the extended colors, and then
 * wraps the content in MaterialTheme with these shapes and the FitnestTypography defined in
 * Theme.kt. Composables under it can read both MaterialTheme.colorScheme and
 * LocalPlayHealthColors.current.
 */
package com.tordabex.name.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

/**
 * PlayHealth+ Design Tokens
 */

// ==================== Dark Color Scheme ====================
val PlayHealthDarkColorScheme = darkColorScheme(
    // Primary - Electric Blue
    primary = PlayHealthColors.ElectricBlue,
    onPrimary = PlayHealthColors.TextPrimary,
    primaryContainer = PlayHealthColors.ElectricBlue.copy(alpha = 0.2f),
    onPrimaryContainer = PlayHealthColors.ElectricBlue,
    inversePrimary = PlayHealthColors.ElectricBlue,
    
    // Secondary - Neon Green
    secondary = PlayHealthColors.NeonGreen,
    onSecondary = PlayHealthColors.DarkBackground,
    secondaryContainer = PlayHealthColors.NeonGreen.copy(alpha = 0.2f),
    onSecondaryContainer = PlayHealthColors.NeonGreen,
    
    // Tertiary - Vibrant Purple
    tertiary = PlayHealthColors.VibrantPurple,
    onTertiary = PlayHealthColors.TextPrimary,
    tertiaryContainer = PlayHealthColors.VibrantPurple.copy(alpha = 0.2f),
    onTertiaryContainer = PlayHealthColors.VibrantPurple,
    
    // Background & Surface
    background = PlayHealthColors.DarkBackground,
    onBackground = PlayHealthColors.TextPrimary,
    
    surface = PlayHealthColors.SurfaceCard,
    onSurface = PlayHealthColors.TextPrimary,
    
    surfaceVariant = PlayHealthColors.DarkTech,
    onSurfaceVariant = PlayHealthColors.TextSecondary,
    
    inverseSurface = PlayHealthColors.LightGrey,
    inverseOnSurface = PlayHealthColors.TextDark,
    
    // Error
    error = PlayHealthColors.Error,
    onError = PlayHealthColors.TextPrimary,
    errorContainer = PlayHealthColors.Error.copy(alpha = 0.2f),
    onErrorContainer = PlayHealthColors.Error,
    
    // Outline
    outline = PlayHealthColors.BorderDefault,
    outlineVariant = PlayHealthColors.BorderDefault.copy(alpha = 0.5f),
)

// ==================== Light Color Scheme ====================
val PlayHealthLightColorScheme = lightColorScheme(
    // Primary - Electric Blue
    primary = PlayHealthColors.ElectricBlue,
    onPrimary = androidx.compose.ui.graphics.Color.White,
    primaryContainer = PlayHealthColors.ElectricBlue.copy(alpha = 0.15f),
    onPrimaryContainer = PlayHealthColors.ElectricBlue,
    inversePrimary = PlayHealthColors.ElectricBlue,
    
    // Secondary - Neon Green
    secondary = PlayHealthColors.NeonGreen,
    onSecondary = PlayHealthColors.DarkBackground,
    secondaryContainer = PlayHealthColors.NeonGreen.copy(alpha = 0.15f),
    onSecondaryContainer = PlayHealthColors.NeonGreenPressed,
    
    // Tertiary - Vibrant Purple
    tertiary = PlayHealthColors.VibrantPurple,
    onTertiary = androidx.compose.ui.graphics.Color.White,
    tertiaryContainer = PlayHealthColors.VibrantPurple.copy(alpha = 0.15f),
    onTertiaryContainer = PlayHealthColors.VibrantPurple,
    
    // Background & Surface
    background = PlayHealthColors.LightGrey,
    onBackground = PlayHealthColors.TextDark,
    
    surface = androidx.compose.ui.graphics.Color.White,
    onSurface = PlayHealthColors.TextDark,
    
    surfaceVariant = androidx.compose.ui.graphics.Color(0xFFE8ECF9),
    onSurfaceVariant = androidx.compose.ui.graphics.Color(0xFF4A5170),
    
    inverseSurface = PlayHealthColors.DarkTech,
    inverseOnSurface = PlayHealthColors.TextPrimary,
    
    // Error
    error = PlayHealthColors.Error,
    onError = androidx.compose.ui.graphics.Color.White,
    errorContainer = PlayHealthColors.Error.copy(alpha = 0.15f),
    onErrorContainer = PlayHealthColors.Error,
    
    // Outline
    outline = PlayHealthColors.BorderLight,
    outlineVariant = PlayHealthColors.BorderLight.copy(alpha = 0.5f),
)

// ==================== Shapes ====================
val PlayHealthShapes = Shapes(
    small = RoundedCornerShape(12.dp),
    medium = RoundedCornerShape(16.dp),
    large = RoundedCornerShape(24.dp),
)

// ==================== Extended Colors ====================
val LocalPlayHealthColors = staticCompositionLocalOf { PlayHealthExtendedColors() }

// Typography uses the FitnestTypography from Theme.kt

@Composable
fun PlayHealthTheme(
    darkTheme: Boolean,
    content: @Composable () -> Unit
) {
    // The caller must always pass darkTheme, because nothing here reads the system setting. For
    // example, true gives background DarkBackground and surface SurfaceCard, while false gives
    // background LightGrey and surface White, with TextDark on both.
    val colorScheme = if (darkTheme) PlayHealthDarkColorScheme else PlayHealthLightColorScheme
    
    // A default PlayHealthExtendedColors() is provided for both dark and light mode, so the
    // extended palette, including glowColor (neonGreen at alpha 0.4), does not follow darkTheme.
    // Because the local is static, content reading it gets this instance and not the fallback
    // given to staticCompositionLocalOf.
    CompositionLocalProvider(
        LocalPlayHealthColors provides PlayHealthExtendedColors()
    ) {
        // MaterialTheme sits inside the provider so that the content sees both the Material color
        // scheme and the extended colors. PlayHealthShapes sets only the small, medium and large
        // roles (12, 16 and 24 dp), so any other shape role keeps its Material3 default.
        MaterialTheme(
            colorScheme = colorScheme,
            shapes = PlayHealthShapes,
            typography = FitnestTypography,
            content = content
        )
    }
}
