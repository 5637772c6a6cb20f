/*
 * Carries the aggregate counters of an activity summary, each decoded by Gson from its snake_case
 * key.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Minutes is a Double so fractional durations survive, while the other counters are Ints, and a
 * missing counter stays null rather than zero.
 */
data class ActivityTotalsDto(
    @SerializedName("activities") val activities: Int? = null,
    @SerializedName("rewarded_activities") val rewardedActivities: Int? = null,
    @SerializedName("minutes") val minutes: Double? = null,
    @SerializedName("repetitions") val repetitions: Int? = null,
    @SerializedName("xp") val xp: Int? = null,
    @SerializedName("active_days") val activeDays: Int? = null,
)
