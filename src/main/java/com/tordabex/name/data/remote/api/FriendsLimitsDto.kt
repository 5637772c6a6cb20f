/*
 * Gson shape for the max friends and max outgoing limits; both nullable.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class FriendsLimitsDto(
    @SerializedName("max_friends")
    val maxFriends: Int? = null,
    @SerializedName("max_outgoing")
    val maxOutgoing: Int? = null,
)
