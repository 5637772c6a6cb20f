/*
 * Scrolls the list to its top when consent changes from false to true.
 */
package com.tordabex.name.screens.social

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

internal suspend fun FriendsConsentScrollEffect(
    state: FriendsUiState,
    listState: LazyListState,
    lastConsent: MutableState<Boolean?>
) {
    if (lastConsent.value == false && state.consentGranted == true) {
        listState.animateScrollToItem(0)
    }
    // Saved after the check so the next call compares against it.
    lastConsent.value = state.consentGranted
}
