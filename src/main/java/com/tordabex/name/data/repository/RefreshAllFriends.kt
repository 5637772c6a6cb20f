package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.FriendsListDto
import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response

/**
 * Returns the raw Response, so callers must check status and body.
 */
suspend fun SocialRepository.refreshAllFriends(): Response<ApiResponse<FriendsListDto>> = api.friends()
