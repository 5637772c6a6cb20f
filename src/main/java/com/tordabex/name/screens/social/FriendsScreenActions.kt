package com.tordabex.name.screens.social

import androidx.lifecycle.viewModelScope
import com.tordabex.name.analytics.Analytics
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/*
 * The friends screen's actions on its view model, bound as function references
 * (FriendsScreenCallback): accepting the request that asked for consent, closing that prompt, and
 * sharing the friend code.
 */

/** Accepts the request of the pending consent prompt, with consent; the prompt closes first. */
fun FriendsViewModel.acceptWithConsent() {
    // The prompt is read before the state is cleared, so its username and requestId stay
    // available after clearing.
    val consentPrompt = status.value.consentPrompt ?: return
    status.update { it.copy(consentPrompt = null) }
    // The request is marked busy before the job starts, so the UI reflects it at once.
    setBusy(consentPrompt.requestId, true)
    viewModelScope.launch { doAcceptAction(consentPrompt.requestId, true, consentPrompt.username) }
}

/** Closes the consent prompt without accepting. */
fun FriendsViewModel.dismissConsentPrompt() {
    status.update { it.copy(consentPrompt = null) }
}

/** Shares the invite link with the code; with no code, nothing is logged or sent. */
fun FriendsViewModel.shareCode() {
    var code = state.value.code ?: return
    Analytics.delegate?.logEvent(emptyMap(), "ph_friend_code_shared")
    // The link uses the raw code, before any dash is inserted.
    val link = "https://app.example/f/$code"
    // An 8-character code is shown as two dash-separated groups
    if (code.length == 8) code = code.substring(0, 4) + "-" + code.substring(4)
    val message = "\u0414\u043e\u0431\u0430\u0432\u043b\u044f\u0439 \u043c\u0435\u043d\u044f \u0432 \u0434\u0440\u0443\u0437\u044c\u044f \u0432 \u00ab\u0418\u0433\u0440\u0430\u0439-\u0417\u0434\u043e\u0440\u043e\u0432\u0435\u0439\u00bb: " +
        link + " (\u043a\u043e\u0434 " + code + ")"
    // trySend never suspends. If the channel can't accept the event, the share is dropped.
    _events.trySend(FriendsUiEvent.Share(message))
}
