/*
 * Gson model of one achievement, with an optional nested reward.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson uses it
 * and keeps "" or COMMON for keys missing from the JSON, and null for the optional fields.
 */
data class AchievementDto(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("icon_url") val iconUrl: String = "",
    @SerializedName("rarity") val rarity: String = "COMMON",
    @SerializedName("category") val category: String? = null,
    @SerializedName("is_hidden") val isHidden: Boolean? = null,
    @SerializedName("flavor_text") val flavorText: String? = null,
    @SerializedName("icon_key") val iconKey: String? = null,
    @SerializedName("rarity_percent") val rarityPercent: Double? = null,
    @SerializedName("unlock_source") val unlockSource: String? = null,
    @SerializedName("reward") val reward: AchievementRewardDto? = null
)
