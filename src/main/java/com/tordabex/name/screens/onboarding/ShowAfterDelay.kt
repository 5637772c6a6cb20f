/*
 * Suspends for 100 ms, then sets the given visibility state to true.
 */
package com.tordabex.name.screens.onboarding

suspend fun showAfterDelay(isVisible: androidx.compose.runtime.MutableState<Boolean>) {
    kotlinx.coroutines.delay(100)
    isVisible.value = true
}
