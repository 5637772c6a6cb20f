package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.FriendCodeDto
import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response

/**
 * No caching or retry here; every call goes through to api.regenerateCode.
 */
suspend fun SocialRepository.regenerateCodeResult(): Response<ApiResponse<FriendCodeDto>> = api.regenerateCode()
