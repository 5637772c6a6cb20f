package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.FriendsPrivacyDto
import com.tordabex.name.data.remote.api.FriendsPrivacyPatch
import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response

/**
 * Forwards the patch unchanged; callers read the updated privacy from the response body.
 */
suspend fun SocialRepository.setPrivacyResult(patch: FriendsPrivacyPatch): Response<ApiResponse<FriendsPrivacyDto>> =
    api.setPrivacy(patch)
