package com.tordabex.name.screens.social

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Прокрутить экран наверх, когда согласие только что выдано, и запомнить текущее значение. */
internal suspend fun syncConsentState(
    scrollState: ScrollState,
    lastConsent: MutableState<Boolean?>,
    state: State<FriendsPrivacyUiState>,
) {
    // Scrolls only on a false-to-true change; a null previous value never triggers it.
    if (lastConsent.value == false && state.value.consentGranted == true) {
        scrollState.animateScrollTo(0)
    }
    lastConsent.value = state.value.consentGranted
}
