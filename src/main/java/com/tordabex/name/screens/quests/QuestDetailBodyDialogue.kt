package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composable

import com.tordabex.name.domain.model.QuestV2

/**
 * Both dialogue blocks on this screen pass null as the second argument.
 */
@Composable
internal fun QuestBriefing(quest: QuestV2) {
    DialogueBlock(quest.briefing, null)
}

@Composable
internal fun QuestCompletion(quest: QuestV2) {
    DialogueBlock(quest.completion, null)
}
