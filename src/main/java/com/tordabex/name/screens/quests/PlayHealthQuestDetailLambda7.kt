/*
 * Private pass-through that calls PlayHealthQuestDetail with every argument by name, so both
 * callbacks and both flags reach it unchanged.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordabex.name.data.Quest

@Composable
private fun RecomposePlayHealthQuestDetail(
    quest: Quest,
    onCompleteQuest: () -> Unit,
    onNavigateBack: () -> Unit,
    isClaiming: Boolean,
    isActionDisabled: Boolean,
    modifier: Modifier
) {
    PlayHealthQuestDetail(
        quest = quest,
        onCompleteQuest = onCompleteQuest,
        onNavigateBack = onNavigateBack,
        isClaiming = isClaiming,
        isActionDisabled = isActionDisabled,
        modifier = modifier
    )
}
