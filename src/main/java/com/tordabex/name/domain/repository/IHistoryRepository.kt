/*
 * Contract for workout history. It offers unsent and synced activities as flows filtered by api
 * category, and server pages by cursor. It also gives period summaries and single-activity detail,
 * either through ApiResult or as a nullable local value.
 */
package com.tordabex.name.domain.repository

import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.ActivityDetail
import com.tordabex.name.domain.model.HistoryGroup
import com.tordabex.name.domain.model.HistoryItem
import com.tordabex.name.domain.model.HistoryPage
import com.tordabex.name.domain.model.HistoryPeriod
import com.tordabex.name.domain.model.HistoryRange
import com.tordabex.name.domain.model.HistorySummary
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * История тренировок.
 */
interface IHistoryRepository {
    /** Несинхронизированные тренировки. */
    fun observeUnsent(categoryApi: String?): Flow<List<HistoryItem>>

    fun observeLocalSynced(categoryApi: String?, limit: Int?): Flow<List<ActivityDetail>>

    /**
     * Here cursor is a String and type the api category. observeLocalSynced instead takes a
     * nullable limit.
     */
    suspend fun page(
        type: String?,
        range: HistoryRange?,
        cursor: String?,
        limit: Int,
        rewardedOnly: Boolean,
    ): ApiResult<HistoryPage>

    /**
     * The flow emits Result values, so a failure arrives as an element of the stream.
     * refreshSummary takes the same period and group and returns ApiResult.
     */
    fun observeSummary(period: HistoryPeriod, group: HistoryGroup): Flow<Result<HistorySummary>>

    suspend fun today(): LocalDate

    suspend fun refreshSummary(period: HistoryPeriod, group: HistoryGroup): ApiResult<HistorySummary>

    /**
     * Gives an ApiResult. localDetail gives a plain nullable value instead.
     */
    suspend fun detail(id: String): ApiResult<ActivityDetail>

    suspend fun localDetail(id: String): ActivityDetail?
}
