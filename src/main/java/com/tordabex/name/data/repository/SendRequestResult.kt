package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.SendFriendRequestBody
import com.tordabex.name.data.remote.api.SendFriendRequestResultDto
import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response

/**
 * The body is forwarded unchanged; no field validation happens in this function.
 */
suspend fun SocialRepository.sendRequestResult(body: SendFriendRequestBody): Response<ApiResponse<SendFriendRequestResultDto>> =
    api.sendRequest(body)
