/*
 * Gson shape for incoming and outgoing friend request lists; either list may be null.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class FriendRequestsDto(
    @SerializedName("incoming")
    val incoming: List<FriendRequestDto>? = null,
    @SerializedName("outgoing")
    val outgoing: List<FriendRequestDto>? = null,
)
