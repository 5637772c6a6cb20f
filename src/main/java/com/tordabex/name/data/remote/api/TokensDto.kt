/*
 * Gson maps the snake_case access and refresh token keys into this pair.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class TokensDto(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
)
