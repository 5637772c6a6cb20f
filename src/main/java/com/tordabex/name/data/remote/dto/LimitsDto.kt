/*
 * Gson-mapped daily XP figures from the backend: XP accumulated so far, the daily cap, and today's
 * activity count.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

data class LimitsDto(
    @SerializedName("daily_xp_accumulated") val dailyXpAccumulated: Int,
    @SerializedName("daily_xp_cap") val dailyXpCap: Int,
    @SerializedName("activities_today") val activitiesToday: Int = 0
)
