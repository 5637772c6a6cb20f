/*
 * Builds the quest detail lazy list in a fixed order: header, description, optional progress,
 * optional requirements header and rows, then rewards. Every item gets the same contentVisible
 * state, so one flag change reveals them all, each after its own delay.
 */
package com.tordabex.name.screens.quests

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.tordabex.name.data.Quest

private fun LazyListScope.questDetailItems(
    quest: Quest,
    questColor: Color,
    contentVisible: MutableState<Boolean>,
    isActive: Boolean,
    isReadyToComplete: Boolean,
    onNavigateBack: () -> Unit
) {
    item { QuestHeaderItem(contentVisible, quest, questColor, onNavigateBack) }

    item { QuestInfoItem(contentVisible, quest) }

    // Progress section for active or ready-to-complete quests
    if (isActive || isReadyToComplete) {
        item { QuestProgressItem(contentVisible, quest, questColor) }
    }

    // Requirements section
    if (quest.requirements.isNotEmpty()) {
        item { RequirementsHeaderItem(contentVisible) }

        // Each row gets its index for the stagger and the same two flags, so every row shows as
        // complete when either flag is true.
        itemsIndexed(quest.requirements) { index, requirement ->
            QuestDetailItemsIndexed(
                index = index,
                requirement = requirement,
                contentVisible = contentVisible,
                isActive = isActive,
                isReadyToComplete = isReadyToComplete
            )
        }
    }

    item { QuestRewardsItem(contentVisible, quest) }
}
