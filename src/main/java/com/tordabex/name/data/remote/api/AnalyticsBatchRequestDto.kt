/*
 * Wraps a list of analytics events with the app version for a single batch upload.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Platform defaults to android, so callers pass only events and version.
 */
data class AnalyticsBatchRequestDto(
    @SerializedName("events") val events: List<AnalyticsEventDto>,
    @SerializedName("app_version") val appVersion: String,
    @SerializedName("platform") val platform: String = "android",
)
