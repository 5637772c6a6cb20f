package com.tordabex.name.images

import androidx.compose.ui.graphics.Color

/** Colour palette for a banner's scene layers. */
data class BannerPalette(
    val sky: List<Color>,
    val glow: Color?,                 // null = no glow
    val backBuildings: Color,
    val frontBuildings: Color,
    val windows: List<Color>,
) {
    /**
     * Shared accent colours written as 0xAARRGGBB, all fully opaque with alpha FF.
     */
    companion object {
        val NEON_GREEN = Color(0xFF39FF14)
        val ELECTRIC_BLUE = Color(0xFF00D4FF)
        val PURPLE = Color(0xFFB388FF)
    }
}
