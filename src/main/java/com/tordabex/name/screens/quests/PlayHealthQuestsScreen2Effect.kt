/*
 * Waits 100 ms, then sets contentVisible to true, which starts the fade-ins that read it.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.MutableState

suspend fun revealContent(contentVisible: MutableState<Boolean>) {
        kotlinx.coroutines.delay(100)
        contentVisible.value = true
    }
