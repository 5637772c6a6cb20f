/*
 * Gson-mapped set of five stats, each carried as a decimal string rather than as a number.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Constructing it without arguments sets every stat to the string "10.0".
 */
data class StatsDto(
    @SerializedName("strength") val strength: String = "10.0",
    @SerializedName("endurance") val endurance: String = "10.0",
    @SerializedName("flexibility") val flexibility: String = "10.0",
    @SerializedName("focus") val focus: String = "10.0",
    @SerializedName("agility") val agility: String = "10.0",
)
