package com.tordabex.name.ui.components

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import androidx.media3.common.FileTypes

import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * pulseAlpha is read during composition, so the chip recomposes on every pulse frame while the
 * pulse is applied.
 */
class StreakChipContent(
    private val isActive: Boolean,
    private val showAnimation: Boolean,
    private val pulseAlpha: InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon pulses only when both isActive and showAnimation are true. Otherwise it is
            // drawn at full opacity.
            Icon(
                imageVector = FileTypes.getLocalFireDepartment(),
                contentDescription = null, // decorative
                modifier = Modifier
                    .size(16.dp)
                    .then(if (isActive && showAnimation) Modifier.alpha(pulseAlpha.value) else Modifier),
                tint = if (isActive) PlayHealthColors.Warning else PlayHealthColors.TextMuted,
            )

            // The count is the fixed text "7" in every state. Only its colour follows isActive,
            // matching the icon tint.
            Text(
                text = "7",
                style = PlayHealthTextStyles.LevelBadge,
                color = if (isActive) PlayHealthColors.Warning else PlayHealthColors.TextMuted,
            )
        }
    }
}
