package com.tordabex.name.ui.theme

import androidx.compose.ui.graphics.Color

object FitnestPalette {
    /**
     * Built once at class load. Each gradient is two colors, start then end.
     */
    val SurfaceGradient: List<Color> = listOf(Color(4294441213L), Color(4294967295L))
    val SurfaceGradientDark: List<Color> = listOf(Color(4279178792L), Color(4280101447L))
}
