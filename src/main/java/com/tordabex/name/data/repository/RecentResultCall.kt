package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.RecentAchievementsResponseData
import com.tordabex.name.data.remote.dto.ApiResponse

import retrofit2.Response

/**
 * Passes count to the API as given; it is not clamped here.
 */
internal class RecentResultCall(private val repository: AchievementRepository, private val count: Int) {
    suspend operator fun invoke(): Response<ApiResponse<RecentAchievementsResponseData>> =
        repository.api.getRecentAchievements(count)
}
