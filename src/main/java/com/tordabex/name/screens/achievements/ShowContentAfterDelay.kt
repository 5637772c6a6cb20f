/*
 * Waits 100 ms and then sets the shared flag that starts the entry animations of the grid cells.
 */
package com.tordabex.name.screens.achievements

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun showContentAfterDelay(contentVisible: MutableState<Boolean>) {
  // If the coroutine is cancelled during this wait, the flag stays false.
  delay(timeMillis = 100)
  contentVisible.value = true
}
