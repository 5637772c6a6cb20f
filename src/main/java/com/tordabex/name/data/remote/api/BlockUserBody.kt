package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Body for blocking a user.
 */
data class BlockUserBody(
    @SerializedName("user_id") val userId: String = "",
)
