/*
 * Gson request body for logging a finished activity, using the same snake_case keys as the preview
 * request.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Adds a required clientTimestamp string and an optional note to the preview fields; the
 * timestamp's format is set by the caller.
 */
data class ActivitySubmitDto(
    @SerializedName("type") val type: String,
    @SerializedName("duration_min") val durationMin: Int? = null,
    @SerializedName("repetitions") val repetitions: Int? = null,
    @SerializedName("rpe") val rpe: Int,
    @SerializedName("client_timestamp") val clientTimestamp: String,
    @SerializedName("note") val note: String? = null,
    @SerializedName("duration_sec") val durationSec: Int? = null
)
