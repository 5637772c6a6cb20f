package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.FriendsMeDto
import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response

/**
 * A non-2xx status comes back as a Response here, not an exception.
 */
suspend fun SocialRepository.refreshAllMe(): Response<ApiResponse<FriendsMeDto>> = api.me()
