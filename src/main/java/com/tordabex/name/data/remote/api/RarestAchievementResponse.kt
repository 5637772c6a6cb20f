/*
 * Describes one achievement with unlock statistics from JSON; no field has a default, so Gson may
 * leave absent keys null despite non-null types.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class RarestAchievementResponse(
    val id: String,
    val title: String,
    val description: String,
    @SerializedName("icon_url") val iconUrl: String,
    val rarity: String,
    @SerializedName("unlock_count") val unlockCount: Int,
    @SerializedName("unlock_rate_percent") val unlockRatePercent: Float,
    @SerializedName("total_users") val totalUsers: Int
)
