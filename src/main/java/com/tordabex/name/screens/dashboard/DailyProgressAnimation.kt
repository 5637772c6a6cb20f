/*
 * Sets animationPlayed to true after a 200 ms delay, so readers of that state recompose; if the
 * coroutine is cancelled during the delay, the flag stays unchanged.
 */
package com.tordabex.name.screens.dashboard

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun playDailyProgressAnimation(animationPlayed: MutableState<Boolean>) {
    delay(200)
    animationPlayed.value = true
}
