/*
 * Gson maps one feed actor from JSON: id, username, character class, level, cosmetics and an is_me
 * flag.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.CosmeticsDto
import com.google.gson.annotations.SerializedName

data class FeedActorDto(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("username") val username: String? = null,
    @SerializedName("character_class") val characterClass: String? = null,
    @SerializedName("level") val level: Int? = null,
    @SerializedName("cosmetics") val cosmetics: CosmeticsDto? = null,
    @SerializedName("is_me") val isMe: Boolean? = null
)
