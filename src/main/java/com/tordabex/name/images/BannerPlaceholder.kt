/*
 * Paints a banner in three layers, in this order: a vertical sky gradient, an optional half-dome
 * glow centred on the bottom edge, then two rows of buildings. The back row is drawn first so the
 * front row covers it. Palette and skyline are computed outside the draw block and remembered, so
 * a redraw only replays shapes. All positions are fractions of the canvas size and are scaled at
 * draw time.
 */
package com.tordabex.name.images

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.random.Random

/**
 * Drawn banner for a chapter or event [ref] that has no hosted image: a sky gradient, an optional
 * glow on the horizon and a seeded two-row skyline with lit windows. The same key always draws the
 * same city. [compact] keeps the buildings lower, for short banners.
 */
@Composable
fun BannerPlaceholder(ref: ArtRef, modifier: Modifier = Modifier, compact: Boolean = false) {
    val palette = remember(ref.key, ref.glyph) { bannerPalette(ref) }
    // String.hashCode and a seeded Random are deterministic, so a key gives the same buildings on
    // every launch.
    val skyline = remember(ref.key, compact) { skyline(ref.key.hashCode(), compact) }
    Canvas(modifier) {
        drawRect(Brush.verticalGradient(palette.sky))
        palette.glow?.let { glow ->
            drawCircle(
                Brush.radialGradient(listOf(glow.copy(alpha = 0.45f), Color.Transparent), Offset(size.width / 2f, size.height), size.width / 2f),
                radius = size.width / 2f,
                center = Offset(size.width / 2f, size.height),
            )
        }
        // Geometry is in shares of the banner, so one skyline fits any size.
        for ((row, color) in listOf(skyline.back to palette.backBuildings, skyline.front to palette.frontBuildings)) {
            for (b in row) {
                val left = b.x * size.width
                // Heights are shares measured up from the bottom: a height of 0.5 on a 200 px
                // banner gives top 100 and a rect 100 px tall.
                val top = size.height * (1f - b.height)
                drawRect(color, Offset(left, top), Size(b.width * size.width, size.height - top))
                if (row !== skyline.front || palette.windows.isEmpty()) continue
                // Reseeding for each building on every draw keeps the lit windows identical from
                // frame to frame.
                val random = Random(b.seed)
                // Windows sit on a grid of one 24th of the height: at 240 px, a cell is 10 px and
                // each window is 5 px square.
                val cell = size.height / 24f
                var y = top + cell
                while (y < size.height - cell) {
                    var x = left + cell / 2f
                    while (x < left + b.width * size.width - cell) {
                        if (random.nextFloat() < b.litShare) {
                            drawRect(palette.windows[random.nextInt(palette.windows.size)], Offset(x, y), Size(cell / 2f, cell / 2f))
                        }
                        x += cell
                    }
                    y += cell
                }
            }
        }
    }
}

/**
 * Three keys have fixed palettes; any other key builds on the tint, with event banners adding
 * PURPLE window lights and the rest fading the sky to the tint at 35% alpha.
 */
internal fun bannerPalette(ref: ArtRef): BannerPalette {
    val tint = Color(ref.tintArgb)
    return when (ref.key) {
        "sector7_grey" -> BannerPalette(listOf(Color(0xFF1C1F24), Color(0xFF3A3F47)), null, Color(0xFF2A2E34), Color(0xFF15171B), listOf(Color(0xFF8A8F98)))
        "sector7_mid" -> BannerPalette(listOf(Color(0xFF101820), Color(0xFF24313B)), BannerPalette.ELECTRIC_BLUE, Color(0xFF1E2A33), Color(0xFF0E141A), listOf(BannerPalette.ELECTRIC_BLUE, Color(0xFFB0BEC5)))
        "sector7_neon" -> BannerPalette(listOf(Color(0xFF0A0F14), Color(0xFF14301A)), BannerPalette.NEON_GREEN, Color(0xFF16261A), Color(0xFF0A120C), listOf(BannerPalette.NEON_GREEN, BannerPalette.ELECTRIC_BLUE))
        else ->
            if (ref.glyph == ArtGlyph.EVENT_BANNER) {
                BannerPalette(listOf(Color(0xFF1A1030), Color(0xFF3D2452)), tint, Color(0xFF2B1D3A), Color(0xFF140D1F), listOf(tint, BannerPalette.PURPLE))
            } else {
                BannerPalette(listOf(Color(0xFF0F1418), tint.copy(alpha = 0.35f)), tint, Color(0xFF1E252B), Color(0xFF0E1216), listOf(tint))
            }
    }
}

/** Two rows of buildings drawn from [seed]: the back row taller and denser than the front row. */
internal fun skyline(seed: Int, compact: Boolean): Skyline {
    val random = Random(seed)
    val scale = if (compact) 0.6f else 1f
    fun row(minHeight: Float, maxHeight: Float, minWidth: Float, maxWidth: Float): ArrayList<Skyline.Building> {
        val buildings = ArrayList<Skyline.Building>()
        // Starting up to minWidth left of zero lets the first building run off the left edge; the
        // loop may also end past the right edge.
        var x = -random.nextFloat() * minWidth
        while (x < 1f) {
            val width = minWidth + random.nextFloat() * (maxWidth - minWidth)
            val height = (minHeight + random.nextFloat() * (maxHeight - minHeight)) * scale
            buildings.add(Skyline.Building(x, width, height, 0.2f + random.nextFloat() * 0.4f, random.nextInt()))
            x += width + random.nextFloat() * 0.02f
        }
        return buildings
    }
    // The first row gets heights 0.35–0.7 and widths 0.05–0.12, and the second 0.2–0.5 and
    // 0.08–0.18. Compact scales heights by 0.6, so 0.7 becomes 0.42.
    return Skyline(row(0.35f, 0.7f, 0.05f, 0.12f), row(0.2f, 0.5f, 0.08f, 0.18f))
}
