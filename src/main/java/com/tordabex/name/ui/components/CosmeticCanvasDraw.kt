package com.tordabex.name.ui.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import com.tordabex.name.domain.model.Cosmetic
import kotlin.jvm.functions.Function1
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Without a cosmetic, the ring uses a fixed 1.5 dp width and strokeWidth is ignored.
 */
private class CosmeticCanvasDraw(private val cosmetic: Cosmetic?, private val strokeWidth: Float, private val pattern: CosmeticPattern, private val colors: List<Color>,) : Function1<DrawScope, Unit> { @Suppress("LongMethod") override fun invoke(p1: DrawScope) { val dp = if (cosmetic == null) 1.5f else strokeWidth
val strokePx = p1.run { Dp(dp).toPx() }
val hasCosmetic = cosmetic != null
// Inset by half the stroke so the ring stays inside the bounds: 100x80 px with a 4 px stroke gives
// radius 40 - 2 = 38.
val radius = min(p1.size.width, p1.size.height) / 2f - strokePx / 2f
val center = Offset(p1.size.width / 2f, p1.size.height / 2f)
// colors must be non-empty, since first() throws otherwise. The first color is repeated at the end
// so the sweep has no seam where it wraps around.
val stops = if (colors.size > 1) { Brush.sweepGradient(colors + colors.first(), center) }
else { Brush.linearGradient(listOf(colors.first(), colors.first()), start = Offset.Zero, end = Offset.Infinite,) }

// Glow — only when a cosmetic is set
if (hasCosmetic && pattern == CosmeticPattern.SOFT_GLOW) { p1.drawCircle(stops, radius, center, alpha = 0.35f, style = Stroke(width = strokePx * 2.4f),) }
p1.drawCircle(stops, radius, center, style = Stroke(width = strokePx),)
// Without a cosmetic, only the plain ring is drawn, with no glow and no overlay.
if (!hasCosmetic) return
// Overlay
val accent = colors.last()
when (pattern) { CosmeticPattern.PLAIN, CosmeticPattern.SOFT_GLOW -> { /* no overlay */ }
CosmeticPattern.PULSE_LINES -> {
// 16 ticks, longer at quadrants.
repeat(16) { i -> val angle = 2 * Math.PI * i / 16
// Indices 0, 4, 8 and 12 fall on the quadrants.
val tickLen = if (i % 4 == 0) 1.6f else 0.9f
val inner = radius - tickLen * strokePx
// Ticks run from inside the ring to its outer edge.
val outer = radius + strokePx * 0.5f
val from = Offset(center.x + (cos(angle) * inner).toFloat(), center.y + (sin(angle) * inner).toFloat(),)
val to = Offset(center.x + (cos(angle) * outer).toFloat(), center.y + (sin(angle) * outer).toFloat(),)
p1.drawLine(accent, from, to, strokeWidth = strokePx * 0.35f) }}
CosmeticPattern.SKYLINE, CosmeticPattern.GRAFFITI -> {
// Accent stroke across the bottom of the ring.
p1.drawRoundRect(accent.copy(alpha = 0.5f), topLeft = Offset(center.x - radius * 0.35f, center.y + radius - strokePx * 0.6f,), size = Size(radius * 0.7f, strokePx * 1.2f,), cornerRadius = CornerRadius(strokePx, strokePx),) }
CosmeticPattern.RIVETS -> {
// 8 rivets around the ring.
repeat(8) { i -> val angle = 2 * Math.PI * i / 8
val rPx = strokePx * 0.45f
p1.drawCircle(accent, rPx, Offset(center.x + (cos(angle) * (radius)).toFloat(), center.y + (sin(angle) * (radius)).toFloat(),),) }}
CosmeticPattern.RINGS -> {
// Inset accent rings.
repeat(2) { i -> p1.drawCircle(accent.copy(alpha = 0.6f), radius - (i + 1) * 1.2f * strokePx, center, style = Stroke(width = strokePx * 0.25f),) }} }}}
