/*
 * Gson model of an achievement reward: optional XP and item references.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AchievementRewardDto(
    @SerializedName("xp") val xp: Int? = null,
    @SerializedName("items") val items: List<ItemRefDto>? = null
)
