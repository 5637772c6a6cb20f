/*
 * Contract for achievements: flows of all entries, recent unlocks and nullable meta, plus refresh,
 * one-shot lookup and seen-marking calls.
 */
package com.tordabex.name.domain.repository

import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.AchievementEntry
import com.tordabex.name.domain.model.AchievementsMeta
import kotlinx.coroutines.flow.Flow

interface IAchievementRepository {
    /** Все ачивки + прогресс. */
    fun observeAchievements(): Flow<List<AchievementEntry>>

    /** Недавно открытые. */
    fun observeRecent(limit: Int): Flow<List<AchievementEntry>>

    fun observeMeta(): Flow<AchievementsMeta?>

    /**
     * One-shot counterpart of observeRecent, taking the same limit.
     */
    suspend fun recent(limit: Int): List<AchievementEntry>

    /**
     * Returns no data, only the ApiResult outcome.
     */
    suspend fun refreshAchievements(force: Boolean): ApiResult<Unit>

    /** Пометить просмотренными. */
    suspend fun markSeen(ids: Collection<String>)
}
