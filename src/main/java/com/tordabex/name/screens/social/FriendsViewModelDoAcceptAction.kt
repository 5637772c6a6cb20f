package com.tordabex.name.screens.social

import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult

import kotlinx.coroutines.flow.update

/** Accept an incoming request — the decision depends on consent. */
    suspend fun FriendsViewModel.doAcceptAction(requestId: String, consentWasOn: Boolean, username: String) {
        // Consent is sent with the accept call when it was already on.
        val result = repository.accept(requestId, consentWasOn)
        setBusy(requestId, false)
        if (result is ApiResult.Ok) {
            Analytics.delegate?.logEvent(emptyMap(), "ph_friend_request_accepted")
            // Consent is logged only when this accept carried it.
            if (consentWasOn) Analytics.delegate?.logEvent(mapOf("granted" to true), "ph_friends_consent")
            // Prefer the name from the server card, fall back to the one from the request.
            val friendName = result.value?.card?.username
                ?.takeIf { it.isNotBlank() }
                ?: username
            _events.trySend(
                FriendsUiEvent.Message(
                    if (friendName.isNotBlank()) "Вы теперь друзья с $friendName"
                    else "Вы теперь друзья!",
                ),
            )
            // Forced, since a new friend changes the board.
            loadLeaderboard(force = true)
            return
        }
        val err = (result as ApiResult.Err).error
        when {
            // The server requires consent first: ask the user for it.
            err.kind == ApiError.Kind.CONFLICT && err.code == "FRIENDS_CONSENT_REQUIRED" && !consentWasOn ->
                status.update {
                    it.copy(consentPrompt = ConsentPrompt.Accept(requestId, username))
                }
            // An update requirement opens the update sheet instead of showing a message.
            err.kind == ApiError.Kind.UPDATE_REQUIRED -> updateSheetController.request()
            else -> _events.trySend(FriendsUiEvent.Message(SocialLabels.errorText(err, "Не удалось принять заявку")))
        }
    }
