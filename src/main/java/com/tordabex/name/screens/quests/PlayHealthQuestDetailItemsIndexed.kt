/*
 * Animates one requirement row into view, with a start delay taken from its list index so rows
 * enter one after another.
 */
package com.tordabex.name.screens.quests

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.tordabex.name.data.QuestRequirement

@Composable
internal fun QuestDetailItemsIndexed(
    index: Int,
    requirement: QuestRequirement,
    contentVisible: MutableState<Boolean>,
    isActive: Boolean,
    isReadyToComplete: Boolean
) {
    val isReqVisible = contentVisible.value

    // Each requirement appears 50 ms after the previous one
    AnimatedVisibility(
        visible = isReqVisible,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 300,
                delayMillis = index * 50 + 250
            )
        ) + slideInVertically(
            initialOffsetY = PlayHealthQuestDetailHalf,
            animationSpec = tween(
                durationMillis = 400,
                delayMillis = index * 50 + 250
            )
        ),
        content = {
            RequirementItemContent(
                requirement = requirement,
                isActive = isActive,
                isReadyToComplete = isReadyToComplete
            )
        }
    )
}
