/*
 * Cancels an outgoing request, clears its busy mark, and sends one message: the success text, or
 * the error text for any result that is not Ok.
 */
package com.tordabex.name.screens.social

import com.tordabex.name.data.remote.ApiResult

/** Cancel outgoing request. */
    suspend fun FriendsViewModel.cancelAction(requestId: String) {
        val result = repository.cancel(requestId)
        setBusy(requestId, false)
        _events.trySend(
            if (result is ApiResult.Ok) {
                FriendsUiEvent.Message("Заявка отменена")
            } else {
                (result as ApiResult.Err).let { err ->
                    FriendsUiEvent.Message(SocialLabels.errorText(err.error, "Не удалось отменить заявку"))
                }
            },
        )
    }
