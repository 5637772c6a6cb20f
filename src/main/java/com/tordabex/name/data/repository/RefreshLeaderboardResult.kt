package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.LeaderboardDto
import com.tordabex.name.data.remote.dto.ApiResponse
import com.tordabex.name.domain.model.LeaderboardWindow
import retrofit2.Response

/**
 * Passes period.api rather than the enum itself to the leaderboard call.
 */
suspend fun SocialRepository.refreshLeaderboardResult(period: LeaderboardWindow): Response<ApiResponse<LeaderboardDto>> =
    api.leaderboard(period.api)
