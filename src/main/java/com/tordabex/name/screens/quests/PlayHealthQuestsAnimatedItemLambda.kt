/*
 * Renders the animated header above one block of the quest list, chosen by kind: 1 is active, 2 is
 * completed, and 0 or any other value is ready to claim. Each header fades in over 300 ms once
 * contentVisible becomes true. The delays are 100, 200 and 350 ms, so the headers appear top to
 * bottom. The count shown is the size of the list passed in, and the colour comes from the theme's
 * primary, secondary or tertiary slot.
 */
package com.tordabex.name.screens.quests

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * readyToClaimQuests is read only for its size, whatever kind is shown, so the active and done
 * lists are passed here too.
 */
class PlayHealthQuestsAnimatedItemLambda(private val kind: Int, private val contentVisible: MutableState<Boolean>, private val readyToClaimQuests: List<Any>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) { when (kind) {
        1 -> {
                    // The active and completed headers get a 4dp spacer above them; the ready
                    // header, which comes first, has none.
                    Spacer(Modifier.height(4.dp))
                    AnimatedVisibility(
                        visible = contentVisible.value,
                        enter = fadeIn(
                            animationSpec = tween(300, delayMillis = 200)
                        )
                    ) {
                        SectionHeader("Active Quests", readyToClaimQuests.size, MaterialTheme.colorScheme.secondary)
                    }
                }
        2 -> {
                    Spacer(Modifier.height(4.dp))
                    AnimatedVisibility(
                        visible = contentVisible.value,
                        enter = fadeIn(
                            animationSpec = tween(300, delayMillis = 350)
                        )
                    ) {
                        SectionHeader("Completed", readyToClaimQuests.size, MaterialTheme.colorScheme.tertiary)
                    }
                }
        else -> {
                    AnimatedVisibility(
                        visible = contentVisible.value,
                        enter = fadeIn(
                            animationSpec = tween(300, delayMillis = 100)
                        )
                    ) {
                        SectionHeader("Ready to claim", readyToClaimQuests.size, MaterialTheme.colorScheme.primary)
                    }
                }
    } }
}
