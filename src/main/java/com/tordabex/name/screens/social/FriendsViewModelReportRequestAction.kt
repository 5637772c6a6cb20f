/*
 * Reports the sender of an incoming request and always answers with exactly one message. No busy
 * flag is set, so each call sends its own report.
 */
package com.tordabex.name.screens.social

import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.ReportSource

suspend fun FriendsViewModel.reportRequestAction(row: RequestRowUi) {
        // The report carries the row's username and user id, with REQUEST as the source.
        val result = repository.report(
            username = row.username,
            targetUserId = row.userId,
            source = ReportSource.REQUEST,
        )
        _events.trySend(
            FriendsUiEvent.Message(
                when (result) {
                    is ApiResult.Ok -> "Жалоба отправлена. Модератор проверит ник."
                    is ApiResult.Err -> when (result.error.kind) {
                        ApiError.Kind.NOT_FOUND -> "Игрок не найден"
                        ApiError.Kind.RATE_LIMITED -> "Слишком много жалоб. Попробуй позже."
                        ApiError.Kind.NETWORK ->
                            "Нет подключения к интернету. Жалоба не отправлена."
                        else -> "Не удалось отправить жалобу. Попробуй позже."
                    }
                },
            ),
        )
    }
