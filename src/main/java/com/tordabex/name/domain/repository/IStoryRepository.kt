/*
 * Story contract: chapters and per-chapter journals are each a nullable flow plus a suspending
 * refresh that returns the fetched value as an ApiResult.
 */
package com.tordabex.name.domain.repository

import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.StoryChapters
import com.tordabex.name.domain.model.StoryJournal
import kotlinx.coroutines.flow.Flow

interface IStoryRepository {
    fun observeChapters(): Flow<StoryChapters?>

    /**
     * Streams the journal for one chapter. observeChapters takes no chapter.
     */
    fun observeJournal(chapterId: String): Flow<StoryJournal?>

    suspend fun refreshChapters(force: Boolean): ApiResult<StoryChapters>

    /**
     * No force flag, unlike refreshChapters.
     */
    suspend fun refreshJournal(chapterId: String): ApiResult<StoryJournal>
}
