/*
 * Holds one quest, its click and complete callbacks, the ready, completed and active flags, and a
 * modifier. When invoked from composition, it passes them unchanged to PlayHealthQuestCard.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordabex.name.data.Quest

class PlayHealthQuestCardLambda(private val quest: Quest, private val onQuestClick: () -> Unit, private val onCompleteQuest: () -> Unit, private val isReady: Boolean, private val isCompleted: Boolean, private val isActive: Boolean, private val modifier: Modifier) {
    @Composable
    operator fun invoke() { com.tordabex.name.screens.quests.PlayHealthQuestCard(quest, onQuestClick, onCompleteQuest, isReady, isCompleted, isActive, modifier) }
}
