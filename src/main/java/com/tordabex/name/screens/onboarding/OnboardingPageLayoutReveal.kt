package com.tordabex.name.screens.onboarding

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

// Shows the page column content shortly after it enters composition.
internal suspend fun revealColumnAfterDelay(
    isVisible: MutableState<Boolean>
) {
    // Cancellation during this 100 ms delay skips the assignment, leaving the content hidden.
    delay(100)
    isVisible.value = true
}
