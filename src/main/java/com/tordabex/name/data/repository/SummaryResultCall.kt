/*
 * Requests the activity summary for a date range and grouping, returning the raw Retrofit
 * response.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.ActivitySummaryDto
import com.tordabex.name.data.remote.dto.ApiResponse
import com.tordabex.name.domain.model.HistoryGroup
import com.tordabex.name.domain.model.HistoryRange
import retrofit2.Response

/**
 * An open range bound is passed as null, and the group is sent as its api value.
 */
internal suspend fun HistoryRepository.requestSummary(
    range: HistoryRange,
    effective: HistoryGroup
): Response<ApiResponse<ActivitySummaryDto>> =
    userApi.getActivitySummary(
        range.from?.toString(),
        range.to?.toString(),
        effective.api
    )
