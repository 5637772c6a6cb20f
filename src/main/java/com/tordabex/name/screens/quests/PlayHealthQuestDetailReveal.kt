/*
 * Waits 100 ms, then sets contentVisible true, which starts every reveal animation that reads the
 * flag.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun revealContent(contentVisible: MutableState<Boolean>) {
    delay(100)
    contentVisible.value = true
}
