package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this without running the constructor, so energy and characterClass read as null
 * when the response has no "energy" or "character_class" key.
 */
data class UserStateDto(
    @SerializedName("id") val id: String,
    @SerializedName("username") val username: String,
    @SerializedName("character_class") val characterClass: String? = "WARRIOR",
    @SerializedName("level") val level: Int,
    @SerializedName("xp") val xp: XpDto,
    @SerializedName("stats") val stats: StatsDto,
    @SerializedName("limits") val limits: LimitsDto,
    @SerializedName("energy") val energy: EnergyDto? = null,
)
