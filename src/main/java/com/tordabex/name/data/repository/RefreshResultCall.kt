package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.UserAchievementsResponseData
import com.tordabex.name.data.remote.dto.ApiResponse

import retrofit2.Response

internal class RefreshResultCall(private val repository: AchievementRepository) {
    /**
     * Returns the raw Response, so callers must check its status and body.
     */
    suspend operator fun invoke(): Response<ApiResponse<UserAchievementsResponseData>> =
        repository.api.getUserAchievements()
}
