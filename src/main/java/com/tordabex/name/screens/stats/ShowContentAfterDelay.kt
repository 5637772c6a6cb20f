/*
 * Waits 100 ms, then shows the content. If the coroutine is cancelled during the wait, the flag
 * stays unset.
 */
package com.tordabex.name.screens.stats

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun showContentAfterDelay(contentVisible: MutableState<Boolean>) {
    delay(timeMillis = 100L)
    contentVisible.value = true
}
