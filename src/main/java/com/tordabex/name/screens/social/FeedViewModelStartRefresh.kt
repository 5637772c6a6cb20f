/*
 * Reloads the first feed page. On success it replaces items and the paging cursor. On failure it
 * only writes the error into status. In both cases status ends up loaded and not refreshing.
 */
package com.tordabex.name.screens.social

import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import kotlinx.coroutines.flow.update

internal suspend fun FeedViewModel.startRefresh(gen: Int) {
    when (val result = repository.refresh()) {
        is ApiResult.Ok -> {
            // A stale generation means a newer refresh has taken over, so this reply must change
            // nothing.
            if (gen != generation) return
            nextBeforeId = result.value.nextBeforeId
            pagesLoaded = true
            items.value = result.value.items
            // Records the time of the last successful load. Failed refreshes leave it unchanged.
            lastLoadedAt = clock.millis()
            status.update {
                it.copy(
                    loaded = true,
                    refreshing = false,
                    offline = false,
                    error = null,
                )
            }
        }
        is ApiResult.Err -> {
            if (gen != generation) return
            // Existing items stay on screen. The offline flag is set only for NETWORK errors.
            status.update {
                it.copy(
                    loaded = true,
                    refreshing = false,
                    offline = result.error.kind == ApiError.Kind.NETWORK,
                    error = SocialLabels.errorText(result.error, "Не удалось загрузить ленту"),
                )
            }
        }
    }
}
