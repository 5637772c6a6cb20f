/*
 * Gson model of one friend request, holding its id, direction, source and created date as strings
 * plus a nested summary of the user; absent keys stay null.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class FriendRequestDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("direction") val direction: String? = null,
    @SerializedName("user") val user: FriendRequestUserDto? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("created_date") val createdDate: String? = null
)
