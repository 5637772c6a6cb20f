/*
 * Holds an activity summary decoded by Gson from snake_case JSON keys, grouping a range, totals,
 * and per-type and per-day lists.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the response leaves that section null.
 */
data class ActivitySummaryDto(
    @SerializedName("range") val range: ActivityRangeDto? = null,
    @SerializedName("totals") val totals: ActivityTotalsDto? = null,
    @SerializedName("by_type") val byType: List<ActivityTypeSummaryDto>? = null,
    @SerializedName("by_day") val byDay: List<ActivityDaySummaryDto>? = null,
)
