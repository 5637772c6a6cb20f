/*
 * Gson model of the user attached to a friend request: identity, character class, level and
 * cosmetics, each nullable and left null when the JSON omits it.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.CosmeticsDto
import com.google.gson.annotations.SerializedName

data class FriendRequestUserDto(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("username") val username: String? = null,
    @SerializedName("character_class") val characterClass: String? = null,
    @SerializedName("level") val level: Int? = null,
    @SerializedName("cosmetics") val cosmetics: CosmeticsDto? = null
)
