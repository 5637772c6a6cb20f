/*
 * Carries access and refresh tokens parsed from JSON; neither field has a default.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String
)
