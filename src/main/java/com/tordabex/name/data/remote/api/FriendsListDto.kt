/*
 * Gson shape for a friends list plus a separate count that is never checked against the list size.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class FriendsListDto(
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("friends")
    val friends: List<FriendDto>? = null,
)
