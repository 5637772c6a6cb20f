package com.tordabex.name.screens.social

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Reveals the main leaderboard content after a short delay. */
suspend fun revealContentAfterDelay(contentVisible: MutableState<Boolean>) {
    // If the calling coroutine is cancelled during this 100 ms wait, contentVisible keeps its old
    // value.
    delay(100)
    contentVisible.value = true
}
