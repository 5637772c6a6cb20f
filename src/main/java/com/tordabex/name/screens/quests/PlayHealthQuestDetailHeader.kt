/*
 * Places the quest action button with 16 dp padding on every side, passing the quest, claim
 * callback and the claiming and disabled flags through unchanged.
 */
package com.tordabex.name.screens.quests

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.Quest

@Composable
private fun QuestActionButtonSection(
    quest: Quest,
    onCompleteQuest: () -> Unit,
    isClaiming: Boolean,
    isActionDisabled: Boolean
) {
    QuestActionButton(
        quest = quest,
        onCompleteQuest = onCompleteQuest,
        isClaiming = isClaiming,
        isActionDisabled = isActionDisabled,
        modifier = Modifier.padding(16.dp)
    )
}
