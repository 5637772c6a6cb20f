/*
 * One activity entry in a batch upload, serialized by Gson under snake_case keys.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * tempId, type, rpe and clientTimestamp are required. The duration fields, repetitions and note
 * are optional.
 */
data class BatchActivityDto(
    @SerializedName("temp_id") val tempId: String,
    @SerializedName("type") val type: String,
    @SerializedName("duration_min") val durationMin: Int? = null,
    @SerializedName("repetitions") val repetitions: Int? = null,
    @SerializedName("rpe") val rpe: Int,
    @SerializedName("client_timestamp") val clientTimestamp: String,
    @SerializedName("note") val note: String? = null,
    @SerializedName("duration_sec") val durationSec: Int? = null
)
