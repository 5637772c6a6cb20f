/*
 * Gson request body for asking the server to preview an activity; type and rpe must be given,
 * while duration and repetition fields stay null unless set.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ActivityPreviewRequestDto(
    @SerializedName("type") val type: String,
    @SerializedName("duration_min") val durationMin: Int? = null,
    @SerializedName("repetitions") val repetitions: Int? = null,
    @SerializedName("rpe") val rpe: Int,
    @SerializedName("duration_sec") val durationSec: Int? = null,
)
