/*
 * Suspends for 100 milliseconds, then sets contentVisible to true; cancelling during the delay
 * leaves it unchanged.
 */
package com.tordabex.name.screens.activity

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

suspend fun revealDetailContentAfterDelay(contentVisible: MutableState<Boolean>) {
    delay(100)
    contentVisible.value = true
}
