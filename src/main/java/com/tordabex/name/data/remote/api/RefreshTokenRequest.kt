/*
 * Serializes a single refresh token under the JSON key refresh_token.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequest(
    @SerializedName("refresh_token") val refreshToken: String
)
