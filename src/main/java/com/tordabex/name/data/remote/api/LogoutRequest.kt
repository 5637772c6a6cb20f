package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * The refresh token to revoke on the server.
 */
data class LogoutRequest(
    @SerializedName("refresh_token") val refreshToken: String
)
