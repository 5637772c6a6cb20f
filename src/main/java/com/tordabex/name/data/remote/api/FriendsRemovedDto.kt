/*
 * Holds four integer counts read from JSON under their snake_case keys.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Each count stays null when its key is absent.
 */
data class FriendsRemovedDto(
    @SerializedName("friends") val friends: Int? = null,
    @SerializedName("requests") val requests: Int? = null,
    @SerializedName("feed_events") val feedEvents: Int? = null,
    @SerializedName("reactions") val reactions: Int? = null,
)
