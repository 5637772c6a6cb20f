/*
 * Waits 100 milliseconds, then sets contentVisible to true; if cancelled during the delay, the
 * value is not changed.
 */
package com.tordabex.name.screens.activity

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

suspend fun revealHistoryContentAfterDelay(contentVisible: MutableState<Boolean>) {
    delay(100)
    contentVisible.value = true
}
