/*
 * Describes one leaderboard row read by Gson, including cosmetics; every field is nullable, so
 * absent keys arrive as null.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.CosmeticsDto
import com.google.gson.annotations.SerializedName

data class LeaderboardRowDto(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("username") val username: String? = null,
    @SerializedName("character_class") val characterClass: String? = null,
    @SerializedName("level") val level: Int? = null,
    @SerializedName("cosmetics") val cosmetics: CosmeticsDto? = null,
    @SerializedName("rank") val rank: Int? = null,
    @SerializedName("is_me") val isMe: Boolean? = null,
    @SerializedName("score") val score: Int? = null
)
