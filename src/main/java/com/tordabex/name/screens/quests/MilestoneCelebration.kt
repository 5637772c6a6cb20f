/*
 * Shows a level-up card: a rounded dark panel holding a glowing disc with the level number above
 * two lines of congratulation. The caller owns the Animatable, and reading scale.value here makes
 * the card recompose and rescale as the animation runs. Because it extends
 * AnimatedVisibilityScope, it can only be called from inside AnimatedVisibility content.
 */
package com.tordabex.name.screens.quests

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

@Composable
fun AnimatedVisibilityScope.MilestoneCelebration(scale: Animatable<Float, AnimationVector1D>, level: Int) {
    // Scale comes first in the chain, so the background and padding grow and shrink with the
    // content; scaling does not change the size used for layout.
    Box(
        modifier = Modifier
            .scale(scale.value)
            .background(PlayHealthColors.DarkBackground.copy(alpha = 0.9f), RoundedCornerShape(24.dp))
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .drawBehind {
                        // Outer glow rings
                        repeat(20) {
                            // Each ring is 10 px wider, not 10 dp, so radii run from half the box
                            // to that plus 190 px. The translucent layers stack, so the glow is
                            // densest near the centre. The rings are not clipped and spill outside
                            // the 100 dp box, and the gradient disc drawn afterwards covers their
                            // middle.
                            drawCircle(
                                color = PlayHealthColors.NeonGreen.copy(alpha = 0.05f),
                                radius = size.minDimension / 2f + (it * 10),
                            )
                        }
                    }
                    .background(
                        brush = Brush.radialGradient(
                            listOf(PlayHealthColors.NeonGreen.copy(alpha = 0.3f), PlayHealthColors.DarkBackground)
                        ),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Shows the level number at 1.5× the XpCounter font size, keeping the rest of
                // that style.
                Text(
                    text = "$level",
                    style = PlayHealthTextStyles.XpCounter.copy(fontSize = PlayHealthTextStyles.XpCounter.fontSize * 1.5),
                    color = PlayHealthColors.NeonGreen
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "УРОВЕНЬ ПОВЫШЕН!",
                style = PlayHealthTextStyles.H2,
                color = PlayHealthColors.TextPrimary
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "Поздравляем! Продолжай в том же духе!",
                style = PlayHealthTextStyles.Body,
                color = PlayHealthColors.TextSecondary,
                textAlign = TextAlign.Center
            )
        }
    }
}
