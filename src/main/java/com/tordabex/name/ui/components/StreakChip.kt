/*
 * Draws a rounded pill with a fire icon and a day count, coloured by whether the streak is active.
 * An infinite transition runs for as long as the chip is composed and drives the icon's alpha. The
 * icon reads that alpha only when the chip is active and animation is on; otherwise it stays fully
 * opaque. The count text is fixed in the code.
 */
package com.tordabex.name.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * The streak chip: a fire icon and the day count, in the warning colour while the streak is
 * active. With [showAnimation] an active chip's icon pulses. pulseAlpha is read during
 * composition, so the chip recomposes on every pulse frame while the pulse is applied.
 */
@Composable
fun StreakChip(
    isActive: Boolean,
    modifier: Modifier = Modifier,
    showAnimation: Boolean = true,
) {
    // Fades from 1 to 0.4 over 800 ms, then back over the next 800 ms, so one full pulse takes 1.6
    // s. The transition is created even when the pulse is not shown.
    val pulseAlpha = rememberInfiniteTransition(label = "streakPulse").animateFloat(
        initialValue = 1f,
        targetValue = 0.4f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "streakPulseAlpha",
    )
    // The 32 dp height with a 16 dp corner radius makes both ends fully round.
    Surface(
        modifier = modifier.height(32.dp),
        shape = RoundedCornerShape(16.dp),
        color = if (isActive) PlayHealthColors.StreakActive else PlayHealthColors.StreakInactive,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Icon and text share one tint choice, so an inactive chip shows both muted regardless
            // of showAnimation.
            Icon(
                imageVector = Icons.Filled.LocalFireDepartment,
                contentDescription = null, // decorative
                modifier = Modifier
                    .size(16.dp)
                    .then(if (isActive && showAnimation) Modifier.alpha(pulseAlpha.value) else Modifier),
                tint = if (isActive) PlayHealthColors.Warning else PlayHealthColors.TextMuted,
            )

            Text(
                text = "7",
                style = PlayHealthTextStyles.LevelBadge,
                color = if (isActive) PlayHealthColors.Warning else PlayHealthColors.TextMuted,
            )
        }
    }
}
