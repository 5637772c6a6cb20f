/*
 * Draws the inside of the quest claim button and maps requirement rows onto the shared requirement
 * item. QuestActionButtonContent fills its slot with a rounded gradient whose colours follow
 * enabled, and swaps the label for a spinner while a claim runs. RequirementItemContent merges two
 * quest-state flags into the single flag RequirementItem takes.
 */
package com.tordabex.name.screens.quests

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.Quest
import com.tordabex.name.data.QuestRequirement
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * RowScope receiver means this can only be called inside a Row, such as a button's content slot;
 * it keeps no state, and its three parameters decide colour and content.
 */
@Composable
private fun RowScope.QuestActionButtonContent(
    quest: Quest,
    enabled: Boolean,
    isClaiming: Boolean
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = if (enabled) {
                    Brush.horizontalGradient(
                        colors = listOf(PlayHealthColors.NeonGreen, PlayHealthColors.ElectricBlue)
                    )
                } else {
                    // When disabled, both ends use the same translucent colour, so the gradient
                    // paints flat grey; keeping a Brush in both branches lets one background call
                    // cover both cases.
                    Brush.horizontalGradient(
                        colors = listOf(
                            PlayHealthColors.TextSecondary.copy(alpha = 0.4f),
                            PlayHealthColors.TextSecondary.copy(alpha = 0.4f)
                        )
                    )
                },
                shape = RoundedCornerShape(16.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // While claiming, the spinner replaces icon and label entirely, so the reward text stays
        // hidden until isClaiming is false.
        if (isClaiming) {
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp),
                color = PlayHealthColors.DarkTech,
                strokeWidth = 3.dp
            )
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Default.EmojiEvents,
                    contentDescription = null,
                    tint = PlayHealthColors.DarkTech
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Label is rebuilt from quest.xpReward, e.g. a reward of 50 ends in "+50 XP".
                Text(
                    text = "Забрать награду +${quest.xpReward} XP",
                    color = PlayHealthColors.DarkTech,
                    style = PlayHealthTextStyles.BodyBold
                )
            }
        }
    }
}

@Composable
internal fun RequirementItemContent(
    requirement: QuestRequirement,
    isActive: Boolean,
    isReadyToComplete: Boolean
) {
    // The row is drawn as complete when the quest is active or ready to complete; only with both
    // false does it get false.
    RequirementItem(requirement, isActive || isReadyToComplete)
}
