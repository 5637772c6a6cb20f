package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.DeclineFriendRequestBody
import com.tordabex.name.data.remote.api.DeclineFriendRequestResultDto
import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response

private suspend fun SocialRepository.declineResult(
    requestId: String,
    block: Boolean
): Response<ApiResponse<DeclineFriendRequestResultDto>> = api.decline(requestId, DeclineFriendRequestBody(block))
