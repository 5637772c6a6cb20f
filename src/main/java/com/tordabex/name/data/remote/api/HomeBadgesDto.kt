package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Tab badge counters; an absent count stays null.
 */
data class HomeBadgesDto(
    @SerializedName("friend_requests") val friendRequests: Int? = null,
    @SerializedName("new_items") val newItems: Int? = null,
    @SerializedName("unread_notifications") val unreadNotifications: Int? = null,
)
