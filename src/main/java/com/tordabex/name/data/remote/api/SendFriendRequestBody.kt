/*
 * Gson body for a friend request; nickname, code and source are nullable, and consent defaults to
 * false.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class SendFriendRequestBody(
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("consent") val consent: Boolean = false
)
