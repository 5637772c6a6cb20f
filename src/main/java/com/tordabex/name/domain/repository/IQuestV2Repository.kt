package com.tordabex.name.domain.repository

import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.DayInfo
import com.tordabex.name.domain.model.PendingWorkout
import com.tordabex.name.domain.model.QuestClaimOutcome
import com.tordabex.name.domain.model.QuestHistoryPage
import com.tordabex.name.domain.model.QuestV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface IQuestV2Repository {
    /** Все квесты. */
    fun observeQuests(): Flow<List<QuestV2>>

    fun observeQuest(questId: String): Flow<QuestV2?>

    /**
     * A StateFlow, so it always holds a current value, unlike the plain Flows here.
     */
    val day: StateFlow<DayInfo?>

    /** Названия ивентов по id. */
    fun observeEventTitles(): Flow<Map<String, String>>

    /** Ожидающие синхронизации тренировки. */
    fun observePendingWorkouts(): Flow<List<PendingWorkout>>

    suspend fun refreshQuests(force: Boolean): ApiResult<Unit>

    suspend fun claim(quest: QuestV2): ApiResult<QuestClaimOutcome>

    /**
     * Pages by limit with a String cursor. Category and chapter are plain strings; callers give
     * the cursor alone (history paging) or a limit and category (the quests tab).
     */
    suspend fun history(
        cursor: String? = null,
        limit: Int = 20,
        category: String? = null,
        chapter: String? = null,
    ): ApiResult<QuestHistoryPage>
}
