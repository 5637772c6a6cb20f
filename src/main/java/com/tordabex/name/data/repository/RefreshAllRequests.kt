package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.FriendRequestsDto
import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response

/**
 * Network failures still throw; only HTTP error statuses return as a Response.
 */
suspend fun SocialRepository.refreshAllRequests(): Response<ApiResponse<FriendRequestsDto>> = api.requests()
