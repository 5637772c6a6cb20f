package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.FriendProfileDto
import com.tordabex.name.data.remote.dto.ApiResponse

import retrofit2.Response

private class ProfileFetch(private val repository: SocialRepository, private val userId: String) {
    /**
     * A non-2xx status comes back as a Response, not an exception, so callers must check it.
     */
    suspend operator fun invoke(): Response<ApiResponse<FriendProfileDto>> {
        return repository.api.profile(userId)
    }
}
