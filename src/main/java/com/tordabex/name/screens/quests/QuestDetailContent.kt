/*
 * Lays out the body of the quest detail screen: an optional condition line from QuestLabels, then
 * the progress block fed by the state's estimate, then the journey milestones and the hint when
 * the quest has them. Every element after the progress block appears only if its value is
 * non-null.
 */
package com.tordabex.name.screens.quests

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.tordabex.name.data.Avatar
import com.tordabex.name.data.mapper.v2.QuestLabels
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

@Composable
internal fun QuestContent(
    quest: QuestV2,
    state: QuestDetailUiState,
    color: Color,
    hero: Avatar?,
) {
    val condition = QuestLabels.conditionText(quest)
    if (condition != null) {
        Text(
            text = condition,
            style = PlayHealthTextStyles.Body,
            color = PlayHealthColors.TextPrimary,
        )
    }

    // Manual claim is always off here, and color and hero pass straight through to the block.
    QuestProgressBlock(
        quest = quest,
        estimate = state.estimate,
        color = color,
        manualClaim = false,
        hero = hero,
    )

    quest.journey?.let { journey ->
        MilestoneList(journey = journey)
    }

    quest.hint?.let { hint ->
        Text(hint, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextMuted)
    }
}
