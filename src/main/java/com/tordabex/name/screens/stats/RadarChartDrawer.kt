/*
 * Draws a radar chart into a DrawScope in five layers: three polygon grid rings, spokes from the
 * center, a filled polygon scaled by each axis value and the progress, a dot at each vertex, and a
 * label beyond each spoke. Every layer reuses the same center, radius and per-vertex angle, so the
 * layers line up. Only the first sides entries of axes are read, so axes needs at least that many.
 */
package com.tordabex.name.screens.stats

import android.graphics.Paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.sp
import kotlin.math.cos
import kotlin.math.sin

// ─── Radar Chart ───────────────────────────────────────────────────────────────
internal class RadarChartDrawer(private val sides: Int, private val gridColor: Color, private val axes: List<StatAxis>, private val maxValue: Float, private val progress: Float, private val fillColor: Color, private val labelColor: Color) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val cx: Float = drawScope.size.width / 2f
        val cy: Float = drawScope.size.height / 2f
        // The radius is 72% of the smaller half-size, which leaves room for the labels. A 400x300
        // area gives center (200, 150) and radius 108.
        val radius = Math.min(cx, cy) * 0.72f
        // With 5 sides, the vertices are 72 degrees apart.
        val angleStep = (2.0 * Math.PI / sides).toFloat()
        // Grid rings
        listOf(0.33f, 0.66f, 1.0f).forEach { r ->
            val path = Path()
            for (i in 0..sides - 1) {
                // Subtracting a quarter turn puts vertex 0 straight above the center, because y
                // grows downward on the canvas.
                val angle = angleStep * i - Math.PI.toFloat() / 2f
                val x = cx + radius * r * cos(angle)
                val y = cy + radius * r * sin(angle)
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            drawScope.drawPath(path, gridColor.copy(alpha = 0.3f), style = Stroke(width = 1f))
        }
        // Axis lines
        for (i in 0..sides - 1) {
            val angle = angleStep * i - Math.PI.toFloat() / 2f
            val x = cx + radius * cos(angle)
            val y = cy + radius * sin(angle)
            drawScope.drawLine(gridColor.copy(alpha = 0.2f), Offset(cx, cy), Offset(x, y), strokeWidth = 1f)
        }
        // Filled polygon
        val fillPath = Path()
        for (i in 0..sides - 1) {
            // The value is divided by the maximum, scaled by progress, then clamped to 0..1. For
            // example, value 60, max 100 and progress 0.5 give 0.3. Values past the maximum stop
            // at the outer ring.
            val valueRatio = (axes[i].value / maxValue * progress).coerceIn(0f, 1f)
            val angle = angleStep * i - Math.PI.toFloat() / 2f
            val x = cx + radius * valueRatio * cos(angle)
            val y = cy + radius * valueRatio * sin(angle)
            if (i == 0) fillPath.moveTo(x, y) else fillPath.lineTo(x, y)
        }
        fillPath.close()
        drawScope.drawPath(fillPath, fillColor.copy(alpha = 0.15f))
        drawScope.drawPath(fillPath, fillColor.copy(alpha = 0.8f), style = Stroke(width = 2.5f, cap = StrokeCap.Round))
        // Dot at each axis
        for (i in 0..sides - 1) {
            val valueRatio = (axes[i].value / maxValue * progress).coerceIn(0f, 1f)
            val angle = angleStep * i - Math.PI.toFloat() / 2f
            val x = cx + radius * valueRatio * cos(angle)
            val y = cy + radius * valueRatio * sin(angle)
            drawScope.drawCircle(axes[i].color, radius = 5f, center = Offset(x, y))
            // The wider translucent halo is drawn after the solid dot, so it covers the dot.
            drawScope.drawCircle(axes[i].color.copy(alpha = 0.3f), radius = 10f, center = Offset(x, y))
        }
        // Labels
        val textPaint = Paint().also {
            it.setColor(labelColor.toArgb())
            it.setTextSize(with(drawScope) { 13.sp.toPx() })
            it.setAntiAlias(true)
            it.setTextAlign(Paint.Align.CENTER)
        }
        for (i in 0..sides - 1) {
            val angle = angleStep * i - Math.PI.toFloat() / 2f
            // Labels sit at 1.22 times the radius, outside the outer ring. For radius 108 that is
            // 131.76 px.
            val rawLabel = radius * 1.22f
            val x = cx + rawLabel * cos(angle)
            val y = cy + rawLabel * sin(angle)
            // drawText places text by its baseline, so adding a third of the text size lowers the
            // label to sit roughly centered on its point. Align.CENTER centers it horizontally.
            drawScope.drawContext.canvas.nativeCanvas.drawText(axes[i].label, x, y + textPaint.textSize / 3f, textPaint)
        }
    }
}
