/*
 * Holds one leaderboard period as Gson reads it: the period bounds and time zone stay unparsed
 * strings, and every field may be null.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class LeaderboardDto(
    @SerializedName("period") val period: String? = null,
    @SerializedName("time_zone") val timeZone: String? = null,
    @SerializedName("period_start") val periodStart: String? = null,
    @SerializedName("period_end") val periodEnd: String? = null,
    @SerializedName("my_rank") val myRank: Int? = null,
    @SerializedName("entries") val entries: List<LeaderboardRowDto>? = null
)
