package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.AcceptFriendRequestBody
import com.tordabex.name.data.remote.api.AcceptFriendRequestResultDto
import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response

private suspend fun SocialRepository.acceptResult(
    requestId: String,
    consent: Boolean
): Response<ApiResponse<AcceptFriendRequestResultDto>> = api.accept(requestId, AcceptFriendRequestBody(consent))
