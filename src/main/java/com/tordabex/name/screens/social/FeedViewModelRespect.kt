package com.tordabex.name.screens.social

import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.FeedItem
import kotlinx.coroutines.flow.update

/**
 * Отправляет respect на сервер и заменяет item по ответу. pendingRespects
 * гасится здесь же, в том числе когда generation сменился (тогда лента не
 * трогается). [current] — item для отката при ошибке.
 */
internal suspend fun FeedViewModel.respect(eventId: Long, gen: Int, current: FeedItem) {
    val result = repository.respect(eventId)
    // With a stale generation the feed is left alone, but eventId is still removed from
    // pendingRespects so it never stays stuck.
    if (gen != generation) {
        pendingRespects.update { it - eventId }
        return
    }
    when (result) {
        is ApiResult.Ok -> replace(eventId) { it.copy(respectCount = result.value.respectCount, respectedByMe = result.value.respectedByMe) }
        is ApiResult.Err -> {
            // On error the item passed in as current is put back.
            replace(eventId) { current }
            // UPDATE_REQUIRED opens the update sheet instead of showing a message.
            if (result.error.kind == ApiError.Kind.UPDATE_REQUIRED) {
                updateSheetController.request()
            } else {
                _events.trySend(
                    FeedUiEvent.Message(
                        SocialLabels.errorText(
                            result.error,
                            "Не удалось отдать респект",
                        ),
                    ),
                )
            }
        }
    }
    // Cleared only after replace, so eventId counts as pending until the final item is in place.
    pendingRespects.update { it - eventId }
}
