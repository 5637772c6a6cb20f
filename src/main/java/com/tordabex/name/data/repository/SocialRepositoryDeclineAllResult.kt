package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.DeclineAllResultDto
import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response

private suspend fun SocialRepository.declineAllResult(): Response<ApiResponse<DeclineAllResultDto>> = api.declineAll()
