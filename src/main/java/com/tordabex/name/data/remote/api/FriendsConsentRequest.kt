/*
 * Request body for the friends consent choice; granted defaults to false.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class FriendsConsentRequest(
    @SerializedName("granted")
    val granted: Boolean = false,
)
