/*
 * Once per focusHandled flag, after loading and with focusBody set, scrolls the body section into
 * view and focuses the first blank field among birth year, height and weight.
 */
package com.tordabex.name.screens.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun requestFirstInvalidFocus(
    state: ProfileEditUiState,
    focusHandled: MutableState<Boolean>,
    bodyAnchor: BringIntoViewRequester,
    fieldFocus: Map<String, FocusRequester>,
) {
    if (!state.focusBody) return
    if (!state.loaded) return
    if (focusHandled.value) return
    // The flag is set before the delay, so a second call during the pause returns early instead of
    // running twice.
    focusHandled.value = true
    delay(150)
    // Scroll the body section into view; failures are ignored.
    runCatching { bodyAnchor.bringIntoView() }
    val firstInvalid = when {
        state.birthYear.isBlank() -> "birth_year"
        state.height.isBlank() -> "height_cm"
        state.weight.isBlank() -> "weight"
        else -> null
    }
    // getValue throws for a missing key, and runCatching swallows that along with any failure from
    // requestFocus.
    firstInvalid?.let { key -> runCatching { fieldFocus.getValue(key).requestFocus() } }
}
