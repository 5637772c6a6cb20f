/*
 * Gson-mapped entry for one blocked user; the block time stays an unparsed string.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class BlockedUserDto(
    @SerializedName("user_id")    val userId: String? = null,
    @SerializedName("username")   val username: String? = null,
    @SerializedName("blocked_at") val blockedAt: String? = null,
)
