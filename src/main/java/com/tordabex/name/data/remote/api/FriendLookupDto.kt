/*
 * Gson model of a friend lookup result; each property reads its snake_case JSON key and stays null
 * when that key is absent.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class FriendLookupDto(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("username") val username: String? = null,
    @SerializedName("character_class") val characterClass: String? = null,
    @SerializedName("relation") val relation: String? = null
)
