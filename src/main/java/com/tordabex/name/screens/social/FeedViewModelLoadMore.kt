/*
 * Appends the next page of feed items loaded before the given cursor and clears the loading-more
 * flag. Replies that arrive after the generation counter has changed are dropped without touching
 * state.
 */
package com.tordabex.name.screens.social

import com.tordabex.name.data.remote.ApiResult
import kotlinx.coroutines.flow.update

internal suspend fun FeedViewModel.loadMore(before: Long, gen: Int) {
    when (val result = repository.loadMore(before)) {
        is ApiResult.Ok -> {
            // A different generation means the feed was reset while this request was running, so
            // the old page must not be appended.
            if (gen != generation) return
            val current = items.value.orEmpty()
            val existingIds = current.mapTo(HashSet()) { it.id }
            // Duplicates are dropped by id. For example, current ids 1,2,3 plus page ids 3,4 gives
            // 1,2,3,4.
            val appended = current + result.value.items.filterNot { it.id in existingIds }
            items.value = appended
            nextBeforeId = result.value.nextBeforeId
            status.update { it.copy(loadingMore = false) }
        }
        is ApiResult.Err -> {
            if (gen != generation) return
            status.update { it.copy(loadingMore = false) }
            // A failure leaves items and cursor as they were and shows a one-off message.
            _events.trySend(
                FeedUiEvent.Message(SocialLabels.errorText(result.error, "Не удалось загрузить ленту")),
            )
        }
    }
}
