package com.tordabex.name.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.images.hostedOrNull
import com.tordabex.name.ui.theme.PlayHealthColors
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordabex.name.domain.model.Cosmetic
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Without a cosmetic, the ring uses a fixed 1.5 dp width and strokeWidth is ignored.
 */
@Suppress("LongMethod") private fun drawCosmeticRing(drawScope: DrawScope, cosmetic: Cosmetic?, strokeWidth: Float, pattern: CosmeticPattern, colors: List<Color>,) { val dp = if (cosmetic == null) 1.5f else strokeWidth
val strokePx = drawScope.run { Dp(dp).toPx() }
val hasCosmetic = cosmetic != null
// Inset by half the stroke so the ring stays inside the bounds: 100x80 px with a 4 px stroke gives
// radius 40 - 2 = 38.
val radius = min(drawScope.size.width, drawScope.size.height) / 2f - strokePx / 2f
val center = Offset(drawScope.size.width / 2f, drawScope.size.height / 2f)
// colors must be non-empty, since first() throws otherwise. The first color is repeated at the end
// so the sweep has no seam where it wraps around.
val ringBrush = if (colors.size > 1) { Brush.sweepGradient(colors + colors.first(), center) }
else { Brush.linearGradient(listOf(colors.first(), colors.first()), start = Offset.Zero, end = Offset.Infinite,) }

// Glow — only when a cosmetic is set
if (hasCosmetic && pattern == CosmeticPattern.SOFT_GLOW) { drawScope.drawCircle(ringBrush, radius, center, alpha = 0.35f, style = Stroke(width = strokePx * 2.4f),) }
drawScope.drawCircle(ringBrush, radius, center, style = Stroke(width = strokePx),)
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
drawScope.drawLine(accent, from, to, strokeWidth = strokePx * 0.35f) }}
CosmeticPattern.SKYLINE, CosmeticPattern.GRAFFITI -> {
// Accent stroke across the bottom of the ring.
drawScope.drawRoundRect(accent.copy(alpha = 0.5f), topLeft = Offset(center.x - radius * 0.35f, center.y + radius - strokePx * 0.6f,), size = Size(radius * 0.7f, strokePx * 1.2f,), cornerRadius = CornerRadius(strokePx, strokePx),) }
CosmeticPattern.RIVETS -> {
// 8 rivets around the ring.
repeat(8) { i -> val angle = 2 * Math.PI * i / 8
val rPx = strokePx * 0.45f
drawScope.drawCircle(accent, rPx, Offset(center.x + (cos(angle) * (radius)).toFloat(), center.y + (sin(angle) * (radius)).toFloat(),),) }}
CosmeticPattern.RINGS -> {
// Inset accent rings.
repeat(2) { i -> drawScope.drawCircle(accent.copy(alpha = 0.6f), radius - (i + 1) * 1.2f * strokePx, center, style = Stroke(width = strokePx * 0.25f),) }} }}

/**
 * Colour of a "#RRGGBB" or "#AARRGGBB" string (the # is optional) as packed ARGB, six digits made
 * fully opaque; null for anything else.
 */
internal fun String.parseArgb(): Long? {
    val hex = trim().removePrefix("#")
    if (hex.length != 6 && hex.length != 8) return null
    val value = hex.toLongOrNull(16) ?: return null
    return if (hex.length == 6) value or 0xFF000000L else value
}

/** The palette of a cosmetic: its style colours that parse, else its rarity colour. */
private fun Cosmetic.palette(): List<Color> =
    style.colors.mapNotNull { it.parseArgb() }.map { Color(it) }.ifEmpty { listOf(Color(ArtRegistry.rarityColor(rarity))) }

/**
 * A round frame around [content]: the equipped [frame] cosmetic draws a ring [innerPadding] wide in
 * its colours and pattern; with no frame a thin ring in [color] is drawn.
 */
@Composable
fun CosmeticFrame(
    frame: Cosmetic?,
    modifier: Modifier = Modifier,
    innerPadding: Dp = 4.dp,
    color: Color = PlayHealthColors.BorderDefault,
    content: @Composable () -> Unit,
) {
    val colors = frame?.palette() ?: listOf(color)
    val pattern = CosmeticPattern.of(frame?.style?.pattern)
    Box(modifier, contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize()) { drawCosmeticRing(this, frame, innerPadding.value, pattern, colors) }
        Box(Modifier.padding(innerPadding).clip(CircleShape), contentAlignment = Alignment.Center) { content() }
    }
}

/**
 * The backdrop of a hero tile: the [background] cosmetic's hosted image, else its colours as a
 * gradient; with no background a plain [color] fill.
 */
@Composable
fun CosmeticBackground(
    background: Cosmetic?,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(16.dp),
    color: Color = PlayHealthColors.SurfaceCard,
) {
    val colors = background?.palette() ?: listOf(color)
    val brush = if (colors.size > 1) Brush.linearGradient(colors) else Brush.linearGradient(listOf(colors.first(), colors.first()))
    Box(modifier.clip(shape).background(brush)) {
        val asset = hostedOrNull(background?.assetUrl)
        if (asset != null) {
            AsyncImage(model = asset, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
    }
}
