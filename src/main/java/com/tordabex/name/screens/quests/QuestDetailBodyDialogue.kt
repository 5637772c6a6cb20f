/*
 * Renders a quest's briefing and completion texts, each through the shared DialogueBlock
 * composable.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composable

import com.tordabex.name.domain.model.QuestV2

@Composable
internal fun QuestBriefing(quest: QuestV2) {
    DialogueBlock(quest.briefing)
}

@Composable
internal fun QuestCompletion(quest: QuestV2) {
    DialogueBlock(quest.completion)
}
