/*
 * Gson maps one day's activity totals from JSON; absent keys stay null.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class ActivityDaySummaryDto(
    @SerializedName("local_date") val localDate: String? = null,
    @SerializedName("activities") val activities: Int? = null,
    @SerializedName("minutes") val minutes: Double? = null,
    @SerializedName("repetitions") val repetitions: Int? = null,
    @SerializedName("xp") val xp: Int? = null
)
