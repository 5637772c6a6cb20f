/*
 * Maps the reply to declining one friend request; a missing key leaves its property null.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class DeclineFriendRequestResultDto(
    @SerializedName("result") val result: String? = null,
    @SerializedName("blocked") val blocked: Boolean? = null
)
