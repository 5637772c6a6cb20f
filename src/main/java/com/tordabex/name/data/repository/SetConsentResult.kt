package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.FriendsConsentRequest
import com.tordabex.name.data.remote.api.FriendsConsentResultDto
import com.tordabex.name.data.remote.dto.ApiResponse
import retrofit2.Response

/**
 * Wraps the flag in FriendsConsentRequest, so callers pass only a Boolean.
 */
suspend fun SocialRepository.setConsentResult(granted: Boolean): Response<ApiResponse<FriendsConsentResultDto>> =
    api.setConsent(FriendsConsentRequest(granted))
