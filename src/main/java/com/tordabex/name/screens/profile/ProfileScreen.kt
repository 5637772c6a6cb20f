package com.tordabex.name.screens.profile

import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors

// Lazily built settings icon, cached after the first use
private var _settings: ImageVector? = null

internal object `ComposableSingletons$ProfileScreenKt` {
    @JvmField
    internal val lambda_1 = ComposableLambdaImpl(
        /* key = */ 1360996372,
        /* block = */ { it: ComposerImpl, changed: Int ->
            if (changed and 3 == 2 && it.skipping) {
                it.skipToGroupEnd()
            } else {
                // The viewport is 24x24 at a size of 24dp, so one path unit equals 1dp. The built
                // vector is stored in _settings on first composition, and later calls reuse it
                // rather than rebuilding it.
                IconKt.Icon_ww6aTOc(/* imageVector = */ _settings ?: ImageVector.Builder("Filled.Settings", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false).apply {
                    addPath(pathData = PathBuilder().apply {
                        // The outer gear outline starts at (19.14, 12.94) and returns to it before
                        // close. It runs from the right edge up over the top, counterclockwise on
                        // screen.
                        moveTo(19.14f, 12.94f)
                        curveToRelative(dx1 = 0.04f, dy1 = -0.3f, dx2 = 0.06f, dy2 = -0.61f, dx3 = 0.06f, dy3 = -0.94f)
                        curveToRelative(dx1 = 0.0f, dy1 = -0.32f, dx2 = -0.02f, dy2 = -0.64f, dx3 = -0.07f, dy3 = -0.94f)
                        lineToRelative(dx = 2.03f, dy = -1.58f)
                        curveToRelative(dx1 = 0.18f, dy1 = -0.14f, dx2 = 0.23f, dy2 = -0.41f, dx3 = 0.12f, dy3 = -0.61f)
                        lineToRelative(dx = -1.92f, dy = -3.32f)
                        curveToRelative(dx1 = -0.12f, dy1 = -0.22f, dx2 = -0.37f, dy2 = -0.29f, dx3 = -0.59f, dy3 = -0.22f)
                        lineToRelative(dx = -2.39f, dy = 0.96f)
                        curveToRelative(dx1 = -0.5f, dy1 = -0.38f, dx2 = -1.03f, dy2 = -0.7f, dx3 = -1.62f, dy3 = -0.94f)
                        lineTo(x = 14.4f, y = 2.81f)
                        curveToRelative(dx1 = -0.04f, dy1 = -0.24f, dx2 = -0.24f, dy2 = -0.41f, dx3 = -0.48f, dy3 = -0.41f)
                        horizontalLineToRelative(dx = -3.84f)
                        curveToRelative(dx1 = -0.24f, dy1 = 0.0f, dx2 = -0.43f, dy2 = 0.17f, dx3 = -0.47f, dy3 = 0.41f)
                        lineTo(x = 9.25f, y = 5.35f)
                        curveTo(x1 = 8.66f, y1 = 5.59f, x2 = 8.12f, y2 = 5.92f, x3 = 7.63f, y3 = 6.29f)
                        lineTo(x = 5.24f, y = 5.33f)
                        curveToRelative(dx1 = -0.22f, dy1 = -0.08f, dx2 = -0.47f, dy2 = 0.0f, dx3 = -0.59f, dy3 = 0.22f)
                        lineTo(x = 2.74f, y = 8.87f)
                        curveTo(x1 = 2.62f, y1 = 9.08f, x2 = 2.66f, y2 = 9.34f, x3 = 2.86f, y3 = 9.48f)
                        lineToRelative(dx = 2.03f, dy = 1.58f)
                        curveTo(x1 = 4.84f, y1 = 11.36f, x2 = 4.8f, y2 = 11.69f, x3 = 4.8f, y3 = 12.0f)
                        reflectiveCurveToRelative(dx1 = 0.02f, dy1 = 0.64f, dx2 = 0.07f, dy2 = 0.94f)
                        lineToRelative(dx = -2.03f, dy = 1.58f)
                        curveToRelative(dx1 = -0.18f, dy1 = 0.14f, dx2 = -0.23f, dy2 = 0.41f, dx3 = -0.12f, dy3 = 0.61f)
                        lineToRelative(dx = 1.92f, dy = 3.32f)
                        curveToRelative(dx1 = 0.12f, dy1 = 0.22f, dx2 = 0.37f, dy2 = 0.29f, dx3 = 0.59f, dy3 = 0.22f)
                        lineToRelative(dx = 2.39f, dy = -0.96f)
                        curveToRelative(dx1 = 0.5f, dy1 = 0.38f, dx2 = 1.03f, dy2 = 0.7f, dx3 = 1.62f, dy3 = 0.94f)
                        lineToRelative(dx = 0.36f, dy = 2.54f)
                        curveToRelative(dx1 = 0.05f, dy1 = 0.24f, dx2 = 0.24f, dy2 = 0.41f, dx3 = 0.48f, dy3 = 0.41f)
                        horizontalLineToRelative(dx = 3.84f)
                        curveToRelative(dx1 = 0.24f, dy1 = 0.0f, dx2 = 0.44f, dy2 = -0.17f, dx3 = 0.47f, dy3 = -0.41f)
                        lineToRelative(dx = 0.36f, dy = -2.54f)
                        curveToRelative(dx1 = 0.59f, dy1 = -0.24f, dx2 = 1.13f, dy2 = -0.56f, dx3 = 1.62f, dy3 = -0.94f)
                        lineToRelative(dx = 2.39f, dy = 0.96f)
                        curveToRelative(dx1 = 0.22f, dy1 = 0.08f, dx2 = 0.47f, dy2 = 0.0f, dx3 = 0.59f, dy3 = -0.22f)
                        lineToRelative(dx = 1.92f, dy = -3.32f)
                        curveToRelative(dx1 = 0.12f, dy1 = -0.22f, dx2 = 0.07f, dy2 = -0.47f, dx3 = -0.12f, dy3 = -0.61f)
                        lineTo(x = 19.14f, y = 12.94f)
                        close()
                        // Circle of radius 3.6 about (12, 12): 15.6 - 3.6 = 12. It is traced
                        // clockwise, opposite to the outline, so the default non-zero fill leaves
                        // it as a hole.
                        moveTo(x = 12.0f, y = 15.6f)
                        curveToRelative(dx1 = -1.98f, dy1 = 0.0f, dx2 = -3.6f, dy2 = -1.62f, dx3 = -3.6f, dy3 = -3.6f)
                        reflectiveCurveToRelative(dx1 = 1.62f, dy1 = -3.6f, dx2 = 3.6f, dy2 = -3.6f)
                        reflectiveCurveToRelative(dx1 = 3.6f, dy1 = 1.62f, dx2 = 3.6f, dy2 = 3.6f)
                        reflectiveCurveTo(x1 = 13.98f, y1 = 15.6f, x2 = 12.0f, y2 = 15.6f)
                        close()
                    }.nodes, fill = SolidColor(Color.Black))
                }.build().also { _settings = it }, /* contentDescription = */ "Настройки", /* modifier = */ null, /* tint = */ PlayHealthColors.TextPrimary, /* $composer = */ it, /* $changed = */ 0b00000000_00000000_00000000_00110000, /* $default = */ 0b00000000_00000000_00000000_00000100)
            }
        },
        /* tracked = */ false)
}
