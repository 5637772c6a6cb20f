/*
 * Shows the quest header once the shared contentVisible flag turns true, fading in over 300 ms
 * while sliding up from half its height over 400 ms. Reading contentVisible.value makes the item
 * recompose when the flag changes. With no delay, it starts before the other detail items, which
 * wait 100 ms or more.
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
internal fun QuestHeaderItem(
    contentVisible: MutableState<Boolean>,
    quest: Quest,
    questColor: Color,
    onNavigateBack: () -> Unit
) {
    val isContentVisible = contentVisible.value

    AnimatedVisibility(
        visible = isContentVisible,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 300
            )
        ) + slideInVertically(
            initialOffsetY = { it / 2 },
            animationSpec = tween(
                durationMillis = 400
            )
        ),
        content = {
            QuestHeaderContent(quest, questColor, onNavigateBack)
        }
    )
}
