/*
 * Grid item content that reveals an activity panel with a fade once the shared flag becomes true.
 */
package com.tordabex.name.screens.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.tordabex.name.screens.activity.PlayHealthActivityContent

class ClassSelectionItem(
    private val selectedClass: MutableState<Boolean>,
    private val userLevel: Int
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // The fade-in waits 150 ms and then runs for 300 ms, so the content is fully shown 450 ms
        // after the flag turns true. While the flag stays false, AnimatedVisibility keeps the
        // content hidden.
        AnimatedVisibility(
            visible = selectedClass.value,
            enter = fadeIn(animationSpec = tween(durationMillis = 300, delayMillis = 150)),
            content = PlayHealthActivityContent(userLevel, 1)
        )
    }
}
