package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Login answer: the token pair, the profile and, when the server keeps them, the synced blobs.
 */
data class LoginResponse(
    @SerializedName("tokens")
    val tokens: TokensDto,
    @SerializedName("user")
    val user: ProfileDto,
    @SerializedName("sync_data")
    val syncData: SyncDataDto? = null,
)
