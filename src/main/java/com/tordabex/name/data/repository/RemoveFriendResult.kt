package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.SocialResultDto
import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response

/**
 * userId is passed on unchecked, so blank ids are not rejected here.
 */
suspend fun SocialRepository.removeFriendResult(userId: String): Response<ApiResponse<SocialResultDto>> = api.remove(userId)
