/*
 * Gson shape for friends, incoming and outgoing counts; each is a nullable Int.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class FriendsCountsDto(
    @SerializedName("friends")
    val friends: Int? = null,
    @SerializedName("incoming")
    val incoming: Int? = null,
    @SerializedName("outgoing")
    val outgoing: Int? = null,
)
