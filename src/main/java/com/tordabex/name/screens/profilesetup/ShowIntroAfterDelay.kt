package com.tordabex.name.screens.profilesetup

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Suspends for 100 ms, so if the caller is cancelled first, isVisible stays false.
 */
internal suspend fun showIntroAfterDelay(isVisible: MutableState<Boolean>) {
    // Короткая задержка перед плавным показом карточек.
    delay(100)
    isVisible.value = true
}
