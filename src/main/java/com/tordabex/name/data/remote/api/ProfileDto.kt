/*
 * Gson model of a user profile response, gathering nested XP, stats, limits, energy, cosmetics and
 * body rule objects into one value.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.CosmeticsDto
import com.tordabex.name.data.remote.dto.EnergyDto
import com.tordabex.name.data.remote.dto.LimitsDto
import com.tordabex.name.data.remote.dto.StatsDto
import com.tordabex.name.data.remote.dto.XpDto
import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so Kotlin defaults and non-null types are not applied when a
 * key is missing; profile_blob values arrive as Gson's generic types, e.g. a JSON 3 becomes the
 * Double 3.0.
 */
data class ProfileDto(
    @SerializedName("id") val id: String,
    @SerializedName("username") val username: String,
    @SerializedName("character_class") val characterClass: String,
    @SerializedName("level") val level: Int,
    @SerializedName("xp") val xp: XpDto,
    @SerializedName("stats") val stats: StatsDto,
    @SerializedName("limits") val limits: LimitsDto,
    @SerializedName("profile_blob") val profileBlob: Map<String, Any>? = null,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("energy") val energy: EnergyDto? = null,
    @SerializedName("cosmetics") val cosmetics: CosmeticsDto? = null,
    @SerializedName("class_selected") val classSelected: Boolean? = null,
    // Body mechanics state; may be absent from the payload.
    @SerializedName("body_rules") val bodyRules: BodyRulesDto? = null
)
