package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.BlockUserBody
import com.tordabex.name.data.remote.api.SocialResultDto
import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response

private suspend fun SocialRepository.blockResult(userId: String): Response<ApiResponse<SocialResultDto>> =
    api.block(BlockUserBody(userId))
