/*
 * Suspends for 100 ms, then marks the content visible by setting the state to true.
 */
package com.tordabex.name.screens.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun showContentAfterDelay(contentVisible: MutableState<Boolean>) {
    delay(100)
    contentVisible.value = true
}
