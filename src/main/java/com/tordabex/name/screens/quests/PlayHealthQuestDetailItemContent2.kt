/*
 * Two staggered reveal items for the quest description and the rewards, both driven by the same
 * contentVisible flag as the rest of the screen. Each fades in over 300 ms and slides up from half
 * its height over 400 ms; they differ only in start delay.
 */
package com.tordabex.name.screens.quests

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.tordabex.name.data.Quest

@Composable
internal fun QuestInfoItem(contentVisible: MutableState<Boolean>, quest: Quest) {
    val isContentVisible = contentVisible.value

    AnimatedVisibility(
        visible = isContentVisible,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 300,
                delayMillis = 100
            )
        ) + slideInVertically(
            initialOffsetY = { it / 2 },
            animationSpec = tween(
                durationMillis = 400,
                delayMillis = 100
            )
        ),
        content = {
            QuestDescriptionSection(quest)
        }
    )
}

@Composable
internal fun QuestRewardsItem(contentVisible: MutableState<Boolean>, quest: Quest) {
    val isContentVisible = contentVisible.value

    AnimatedVisibility(
        visible = isContentVisible,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 300,
                delayMillis = 350
            )
        ) + slideInVertically(
            initialOffsetY = { it / 2 },
            animationSpec = tween(
                durationMillis = 400,
                delayMillis = 350
            )
        ),
        content = {
            QuestRewardsSection(quest)
        }
    )
}
