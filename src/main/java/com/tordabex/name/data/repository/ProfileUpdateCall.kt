package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.UpdateProfileRequest
import com.tordabex.name.data.remote.api.UpdateProfileResponse
import com.tordabex.name.data.remote.dto.ApiResponse

import retrofit2.Response

/** Sends [body] as a profile update, leaving the request's other fields at their defaults. */
internal suspend fun ProfileRepositoryImpl.updateProfileBody(
    body: Map<String, Any?>,
): Response<ApiResponse<UpdateProfileResponse>> =
    userApi.updateProfile(UpdateProfileRequest(body))
