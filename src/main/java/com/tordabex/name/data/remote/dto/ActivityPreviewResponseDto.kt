/*
 * Gson-read response to an activity preview, carrying the estimated XP and optional extras such as
 * stat changes, remaining daily XP, a warning, energy details and flags.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Both keys and values of statsDelta are strings, so numeric changes must be parsed before use.
 */
data class ActivityPreviewResponseDto(
    @SerializedName("estimated_xp") val estimatedXp: Int,
    @SerializedName("estimated_stats_delta") val statsDelta: Map<String, String>? = null,
    @SerializedName("daily_xp_remaining") val dailyXpRemaining: Int = 0,
    @SerializedName("warning_message") val warningMessage: String? = null,
    @SerializedName("energy") val energy: PreviewEnergyDto? = null,
    @SerializedName("flags") val flags: List<String>? = null
)
