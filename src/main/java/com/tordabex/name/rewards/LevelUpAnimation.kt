/*
 * Runs the level-up sequence in an effect and fades the celebration in and out inside a centered
 * box.
 */
package com.tordabex.name.rewards

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.tordabex.name.screens.quests.MilestoneCelebration
import com.tordabex.name.ui.components.levelUpAnimationSequence

/** The level-up celebration for [level]: pops in, holds, shrinks away, then calls [onComplete]. */
@Composable
fun LevelUpAnimation(level: Int, onComplete: () -> Unit, modifier: Modifier = Modifier) {
    // Both states are handed to levelUpAnimationSequence, which drives them; they are remembered
    // without keys, so they survive recompositions.
    val showContent = remember { mutableStateOf(false) }
    val scale = remember { Animatable(0f) }
    // Keyed on level: a new level cancels the running sequence and starts another with the same
    // state objects, which are not reset here.
    LaunchedEffect(level) { levelUpAnimationSequence(showContent, scale, onComplete) }
    Box(modifier, contentAlignment = Alignment.Center) {
        // The celebration is composed only while showContent is true.
        AnimatedVisibility(visible = showContent.value, enter = fadeIn(), exit = fadeOut()) {
            MilestoneCelebration(scale, level)
        }
    }
}
