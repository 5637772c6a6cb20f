package com.tordabex.name.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * PlayHealth typography scale.
 * Font sizes are in scale-independent pixels (sp) so they scale with the user's system font-size preference.
 */
object PlayHealthTextStyles {
    // In every style here the font size comes first and the line height second. Example: H1 is
    // 32 sp text on 40 sp lines.
    private fun style(size: TextUnit, weight: FontWeight, lineHeight: TextUnit) =
        TextStyle(fontSize = size, fontWeight = weight, fontFamily = FontFamily.SansSerif, lineHeight = lineHeight)

    /**
     * H1, H2, H3, BodyLarge, Body, BodySmall, ButtonText and Caption are reused as slots of
     * PlayHealthTypography. Changing one here also changes the matching Material style.
     */
    val H1 = style(32.sp, FontWeight.Bold, 40.sp)
    val H2 = style(24.sp, FontWeight.SemiBold, 32.sp)
    val H3 = style(20.sp, FontWeight.SemiBold, 28.sp)
    val H4 = style(18.sp, FontWeight.Medium, 24.sp)
    // Same size and weight as H4, but with a 26 sp line height instead of 24 sp.
    val BodyLarge = style(18.sp, FontWeight.Medium, 26.sp)
    val Body = style(16.sp, FontWeight.Normal, 24.sp)
    val BodyBold = style(16.sp, FontWeight.SemiBold, 24.sp)
    val BodySmall = style(14.sp, FontWeight.Normal, 20.sp)
    val Caption = style(12.sp, FontWeight.Medium, 16.sp)
    val XpCounter = style(36.sp, FontWeight.Bold, 44.sp)
    val LevelBadge = style(14.sp, FontWeight.SemiBold, 18.sp)
    // Matches BodyBold exactly: 16 sp SemiBold on 24 sp lines.
    val ButtonText = style(16.sp, FontWeight.SemiBold, 24.sp)
    val NavLabel = style(12.sp, FontWeight.Medium, 16.sp)
    // Badge counts on tabs.
    val LabelSmall = style(11.sp, FontWeight.Medium, 16.sp)
}
