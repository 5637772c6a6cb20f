package com.tordabex.name.screens.onboarding

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

// Shows the hero page content shortly after it enters composition.
internal suspend fun revealHeroAfterDelay(
    isVisible: MutableState<Boolean>
) {
    // If the coroutine is cancelled during this 100 ms wait, the value stays false.
    delay(100)
    isVisible.value = true
}
