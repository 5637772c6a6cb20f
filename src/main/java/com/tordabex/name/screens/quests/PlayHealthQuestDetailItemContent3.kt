/*
 * Reveals the progress section 150 ms after contentVisible turns true, between the description at
 * 100 ms and the first requirement at 250 ms. It uses the same 300 ms fade and 400 ms half-height
 * slide as its neighbours. QuestHeaderContent only forwards its arguments to QuestDetailHeader.
 */
package com.tordabex.name.screens.quests

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.tordabex.name.data.Quest

@Composable
internal fun QuestProgressItem(
    contentVisible: MutableState<Boolean>,
    quest: Quest,
    questColor: Color
) {
    // Reading .value during composition subscribes this item to the flag, so setting it true
    // starts the animation.
    val isContentVisible = contentVisible.value

    AnimatedVisibility(
        visible = isContentVisible,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 300,
                delayMillis = 150
            )
        ) + slideInVertically(
            initialOffsetY = { it / 2 },
            animationSpec = tween(
                durationMillis = 400,
                delayMillis = 150
            )
        ),
        content = {
            QuestProgressContent(
                quest = quest,
                questColor = questColor
            )
        }
    )
}

@Composable
internal fun QuestHeaderContent(
    quest: Quest,
    questColor: Color,
    onNavigateBack: () -> Unit
) {
    QuestDetailHeader(quest, questColor, onNavigateBack)
}
