/*
 * Gson model of one friend entry: identity, class and level, cosmetics from the dto package, and
 * friendship data such as XP totals and dates, kept as raw strings.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.CosmeticsDto
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a response lacking any key still maps, and
 * callers must handle null for each field.
 */
data class FriendDto(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("username") val username: String? = null,
    @SerializedName("character_class") val characterClass: String? = null,
    @SerializedName("level") val level: Int? = null,
    @SerializedName("cosmetics") val cosmetics: CosmeticsDto? = null,
    @SerializedName("friendship_id") val friendshipId: String? = null,
    @SerializedName("total_xp") val totalXp: Int? = null,
    @SerializedName("week_xp") val weekXp: Int? = null,
    @SerializedName("friends_since") val friendsSince: String? = null,
    @SerializedName("last_seen_day") val lastSeenDay: String? = null
)
