package com.tordabex.name.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Only displayLarge and labelSmall set a letter spacing (-0.5 sp and 0.4 sp).
// The headline slots reuse H1–H3 from PlayHealthTextStyles instead of defining their own
// styles.
val PlayHealthTypography = Typography(
    displayLarge = TextStyle(fontSize = 52.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif, letterSpacing = (-0.5).sp, lineHeight = 60.sp),
    displayMedium = TextStyle(fontSize = 44.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif, lineHeight = 52.sp),
    displaySmall = TextStyle(fontSize = 36.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif, lineHeight = 44.sp),
    headlineLarge = PlayHealthTextStyles.H1,
    headlineMedium = PlayHealthTextStyles.H2,
    headlineSmall = PlayHealthTextStyles.H3,
    titleLarge = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif, lineHeight = 28.sp),
    titleMedium = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, lineHeight = 24.sp),
    titleSmall = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, lineHeight = 22.sp),
    bodyLarge = PlayHealthTextStyles.BodyLarge,
    bodyMedium = PlayHealthTextStyles.Body,
    bodySmall = PlayHealthTextStyles.BodySmall,
    labelLarge = PlayHealthTextStyles.ButtonText,
    labelMedium = PlayHealthTextStyles.Caption,
    labelSmall = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.SansSerif, letterSpacing = 0.4.sp, lineHeight = 14.sp),
)
