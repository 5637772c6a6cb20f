/*
 * Requests a new friend code, clears codeBusy, and then either announces the new code, opens the
 * update sheet, or shows an error.
 */
package com.tordabex.name.screens.social

import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult

import kotlinx.coroutines.flow.update

suspend fun FriendsViewModel.regenerateCodeAction() {
        val result = repository.regenerateCode()
        status.update { it.copy(codeBusy = false) }
        if (result is ApiResult.Ok) {
            // A null display code still produces the message, with an empty code after the colon.
            _events.trySend(FriendsUiEvent.Message("Новый код: ${result.value.friendCodeDisplay.orEmpty()}"))
        } else {
            (result as ApiResult.Err).let { err ->
                if (err.error.kind == ApiError.Kind.UPDATE_REQUIRED) {
                    // An UPDATE_REQUIRED error opens the update sheet instead of showing a
                    // message.
                    updateSheetController.request()
                } else {
                    _events.trySend(
                        FriendsUiEvent.Message(SocialLabels.errorText(err.error, "Не удалось сменить код")),
                    )
                }
            }
        }
    }
