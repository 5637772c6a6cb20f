/*
 * Waits 100 milliseconds, then sets the given state to visible.
 */
package com.tordabex.name.screens.onboarding

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun revealAfterDelay(isVisible: MutableState<Boolean>) {
    delay(100)
    isVisible.value = true
}
