/*
 * Gson-mapped reply to registration, carrying both the issued tokens and the new user's profile.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class RegisterResponse(
    @SerializedName("tokens")
    val tokens: TokensDto,
    @SerializedName("user")
    val user: ProfileDto
)
