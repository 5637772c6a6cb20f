/*
 * Reports a feed card's author with the FEED source and turns the result into one message sent as
 * an event. There is no generation check, so the message is sent even if the feed changed
 * meanwhile.
 */
package com.tordabex.name.screens.social

import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.ReportSource

internal suspend fun FeedViewModel.report(card: FeedCardUi) {
    val message = when (val result = socialRepository.report(
        card.actor.username,
        card.actor.userId,
        ReportSource.FEED,
    )) {
        is ApiResult.Ok -> "Жалоба отправлена. Модератор проверит ник."
        is ApiResult.Err -> when (result.error.kind) {
            // Only network, not-found and rate-limit errors get their own text. Every other error
            // kind uses the generic text.
            ApiError.Kind.NETWORK -> "Нет подключения к интернету. Жалоба не отправлена."
            ApiError.Kind.NOT_FOUND -> "Игрок не найден"
            ApiError.Kind.RATE_LIMITED -> "Слишком много жалоб. Попробуй позже."
            else -> "Не удалось отправить жалобу. Попробуй позже."
        }
    }
    _events.trySend(FeedUiEvent.Message(message))
}
