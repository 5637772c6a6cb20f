/*
 * Renders one ready-to-claim quest row as a PlayHealthWorkoutCard. The row fades in and expands
 * from half its height once contentVisible is true. Both animations start after 150 ms plus 50 ms
 * per index; for example, index 2 starts at 250 ms.
 */
package com.tordabex.name.screens.quests

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.tordabex.name.data.Quest
import com.tordabex.name.ui.components.PlayHealthWorkoutCard

class PlayHealthQuestsItemsLambda(private val items: List<Quest>, private val contentVisible: MutableState<Boolean>, private val onQuestClick: (Quest) -> Unit, private val onCompleteQuest: (Quest) -> Unit, private val claimingQuestId: String, private val questActionInProgress: Boolean) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val quest = items[index]
            AnimatedVisibility(
                visible = contentVisible.value,
                enter = fadeIn(
                    animationSpec = tween(300, delayMillis = 150 + (index * 50))
                ) + expandVertically(
                    animationSpec = tween(400, delayMillis = 150 + (index * 50)),
                    initialHeight = { it / 2 }
                )
            ) {
                // Only the card whose id equals claimingQuestId is marked as completing.
                // questActionInProgress is passed as isDisabled to every card, so one in-flight
                // action disables them all.
                PlayHealthWorkoutCard(
                    quest = quest,
                    onClick = { onQuestClick(quest) },
                    onComplete = { onCompleteQuest(quest) },
                    isCompleting = claimingQuestId == quest.id,
                    isDisabled = questActionInProgress
                )
            }
    }
}
