/*
 * Gson model of a friend's profile, with cosmetics, XP, stats and the achievements showcase held
 * in their own nested DTOs; every field is nullable and defaults to null, so callers must handle
 * any key the server leaves out.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.CosmeticsDto
import com.tordabex.name.data.remote.dto.StatsDto
import com.google.gson.annotations.SerializedName

/**
 * The friends_since and last_seen_day values stay as raw strings here, with no date parsing.
 */
data class FriendProfileDto(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("username") val username: String? = null,
    @SerializedName("character_class") val characterClass: String? = null,
    @SerializedName("level") val level: Int? = null,
    @SerializedName("cosmetics") val cosmetics: CosmeticsDto? = null,
    @SerializedName("xp") val xp: FriendXpDto? = null,
    @SerializedName("stats") val stats: StatsDto? = null,
    @SerializedName("week_xp") val weekXp: Int? = null,
    @SerializedName("month_xp") val monthXp: Int? = null,
    @SerializedName("friends_since") val friendsSince: String? = null,
    @SerializedName("last_seen_day") val lastSeenDay: String? = null,
    @SerializedName("respects_received") val respectsReceived: Int? = null,
    @SerializedName("achievements") val achievements: ShowcaseDto? = null
)
