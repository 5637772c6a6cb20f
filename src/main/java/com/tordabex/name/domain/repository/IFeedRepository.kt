/*
 * Contract for the feed: the first page as a nullable flow, older pages before a Long id, a full
 * refresh, and respect on one item.
 */
package com.tordabex.name.domain.repository

import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.FeedPage
import com.tordabex.name.domain.model.RespectOutcome
import kotlinx.coroutines.flow.Flow

interface IFeedRepository {
    /** Первая страница ленты. */
    fun observeFirstPage(): Flow<FeedPage?>

    /** Следующая страница. */
    suspend fun loadMore(beforeId: Long): ApiResult<FeedPage>

    suspend fun refresh(): ApiResult<FeedPage>

    suspend fun respect(itemId: Long): ApiResult<RespectOutcome>
}
