/*
 * Suspends 100 ms, then sets contentVisible true; cancellation during the delay leaves it
 * unchanged.
 */
package com.tordabex.name.screens.dashboard

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun showContentAfterDelay(contentVisible: MutableState<Boolean>) {
    delay(100);
    contentVisible.value = true;
}
