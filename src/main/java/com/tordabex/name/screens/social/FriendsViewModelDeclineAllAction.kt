/*
 * Declines every incoming request in one repository call, then clears declineAllBusy before the
 * outcome is reported, so the button is re-enabled whether the call succeeded or failed.
 */
package com.tordabex.name.screens.social

import com.tordabex.name.data.remote.ApiResult

import kotlinx.coroutines.flow.update

/** Declines every incoming request. */
    suspend fun FriendsViewModel.declineAllAction() {
        val result = repository.declineAll()
        status.update { it.copy(declineAllBusy = false) }
        _events.trySend(
            if (result is ApiResult.Ok) {
                // n is the number of requests declined. Zero gives the no-incoming-requests
                // message instead of a count, and SocialLabels.plural picks one of the three noun
                // forms for n.
                val n = result.value
                FriendsUiEvent.Message(
                    if (n > 0) "Отклонено: $n ${SocialLabels.plural(
                            n, "заявка", "заявки", "заявок")}"
                    else "Входящих заявок нет",
                )
            } else {
                (result as ApiResult.Err).let { err ->
                    FriendsUiEvent.Message(SocialLabels.errorText(err.error, "Не удалось отклонить заявки"))
                }
            },
        )
    }
