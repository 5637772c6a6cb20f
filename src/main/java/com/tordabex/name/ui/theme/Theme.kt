/*
 * Defines a second, independent Material3 theme: hard-coded dark and light color schemes, the
 * FitnestTypography scale, softer rounded shapes, and AppTheme, which selects a scheme from a
 * boolean flag. FitnestTypography is also used by PlayHealthTheme, so changes to it affect both
 * themes. AppTheme provides no extended colors, so LocalPlayHealthColors.current under it returns
 * the default PlayHealthExtendedColors() given to staticCompositionLocalOf.
 */
package com.tordabex.name.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Roles that are not listed, such as tertiaryContainer, the error roles, inverseSurface and
 * outlineVariant, fall back to darkColorScheme's defaults. Tertiary uses the same hex value here
 * as in the light scheme, and only its on-color changes.
 */
val DarkColorScheme = darkColorScheme(
    primary = Color(0xFF9DCEFF),
    onPrimary = Color(0xFF0F1A39),
    primaryContainer = Color(0xFF3A4C8C),
    onPrimaryContainer = Color(0xFFE0E8FF),
    inversePrimary = Color(0xFF5876D4),

    secondary = Color(0xFFEEA4CE),
    onSecondary = Color(0xFF390C2E),
    secondaryContainer = Color(0xFF5A2D59),
    onSecondaryContainer = Color(0xFFFFE5F3),

    tertiary = Color(0xFFFF7C6E),
    onTertiary = Color(0xFF3F0B00),

    background = Color(0xFF0F1628),
    onBackground = Color(0xFFE4E8FF),

    surface = Color(0xFF111A2F),
    onSurface = Color(0xFFE4E8FF),

    surfaceVariant = Color(0xFF1E2742),
    onSurfaceVariant = Color(0xFFCAD2F4),

    outline = Color(0xFF6E7693)
)

/**
 * The surfaceVariant and onSurfaceVariant values are the same as those in
 * PlayHealthLightColorScheme. Roles that are not set here use lightColorScheme defaults, as in the
 * dark scheme.
 */
val LightColorScheme = lightColorScheme(
    primary = Color(0xFF92A3FD),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFE8ECFF),
    onPrimaryContainer = Color(0xFF1D1F3D),
    inversePrimary = Color(0xFF5876D4),

    secondary = Color(0xFFC58BF2),
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFF4E7FF),
    onSecondaryContainer = Color(0xFF2C0F4A),

    tertiary = Color(0xFFFF7C6E),
    onTertiary = Color.White,

    background = Color(0xFFF7F8FD),
    onBackground = Color(0xFF1D1F33),

    surface = Color.White,
    onSurface = Color(0xFF1D1F33),

    surfaceVariant = Color(0xFFE8ECF9),
    onSurfaceVariant = Color(0xFF4A5170),

    outline = Color(0xFFBFC5DC)
)

/**
 * Only the display, headline, title and body roles are set, so the label roles keep Material3
 * defaults. Sizes fall from 52 sp (displayLarge) to 11 sp (bodySmall). The body styles are heavier
 * than the title styles and add positive letter spacing, while displayLarge alone tightens letter
 * spacing to -0.5 sp.
 */
val FitnestTypography = Typography(
    // Big Numbers
    displayLarge = TextStyle(
        fontSize = 52.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif,
        letterSpacing = (-0.5).sp,
        lineHeight = 60.sp
    ),

    displayMedium = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.SansSerif,
        lineHeight = 38.sp
    ),

    displaySmall = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.SansSerif,
        lineHeight = 34.sp
    ),

    // Metrics & Headlines
    headlineLarge = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.SansSerif,
        lineHeight = 28.sp
    ),

    headlineMedium = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.SansSerif,
        lineHeight = 24.sp
    ),

    headlineSmall = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.SansSerif,
        lineHeight = 22.sp
    ),

    // Body & Titles
    titleLarge = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.SansSerif,
        lineHeight = 24.sp
    ),

    titleMedium = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.SansSerif,
        lineHeight = 20.sp
    ),

    titleSmall = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Light,
        fontFamily = FontFamily.SansSerif,
        lineHeight = 18.sp
    ),

    // Cards, Labels, Caption Text
    bodyLarge = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.SansSerif,
        letterSpacing = 0.2.sp,
        lineHeight = 18.sp
    ),

    bodyMedium = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.SansSerif,
        letterSpacing = 0.3.sp,
        lineHeight = 16.sp
    ),

    bodySmall = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.SansSerif,
        letterSpacing = 0.4.sp,
        lineHeight = 14.sp
    )
)


// Soft UI-like shapes
val FitnestShapes = Shapes(
    small = RoundedCornerShape(12.dp),
    medium = RoundedCornerShape(20.dp),
    large = RoundedCornerShape(28.dp)
)

// App-wide Material theme
@Composable
fun AppTheme(
    darkTheme: Boolean,
    content: @Composable () -> Unit
) {
    // Unlike PlayHealthTheme, there is no CompositionLocalProvider here. FitnestShapes rounds
    // corners more than PlayHealthShapes: 12, 20 and 28 dp against 12, 16 and 24 dp.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme,
        shapes = FitnestShapes,
        typography = FitnestTypography,
        content = content
    )
}
