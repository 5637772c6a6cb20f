/*
 * Sends one page request for activity history and returns the raw Retrofit response, leaving
 * status and body checks to the caller.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.ActivityPageDto
import com.tordabex.name.data.remote.dto.ApiResponse
import com.tordabex.name.domain.model.HistoryRange
import retrofit2.Response

/**
 * Limit is clamped to 1..100, so 0 becomes 1 and 500 becomes 100; a blank cursor or type, or a
 * false rewardedOnly, is sent as null.
 */
internal suspend fun HistoryRepository.requestPage(
    limit: Int,
    cursor: String?,
    type: String?,
    range: HistoryRange,
    rewardedOnly: Boolean
): Response<ApiResponse<ActivityPageDto>> =
userApi.getActivities(
    limit.coerceIn(1, 100),
    cursor?.takeIf { it.isNotBlank() },
    type?.takeIf { it.isNotBlank() }?.let { listOf(apiType(it)) },
    range.from?.toString(),
    range.to?.toString(),
    rewardedOnly.takeIf { it }
)
