package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/** Body for accepting a friend request: { "consent": true|false }. */
data class AcceptFriendRequestBody(@SerializedName("consent") val consent: Boolean = false)
