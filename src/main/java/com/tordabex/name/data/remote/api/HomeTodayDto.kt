/*
 * Holds today's totals from the JSON: activities, how many of them were rewarded, XP and minutes,
 * each null when missing.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class HomeTodayDto(
    @SerializedName("activities")
    val activities: Int? = null,
    @SerializedName("rewarded_activities")
    val rewardedActivities: Int? = null,
    @SerializedName("xp")
    val xp: Int? = null,
    @SerializedName("minutes")
    val minutes: Int? = null
)
