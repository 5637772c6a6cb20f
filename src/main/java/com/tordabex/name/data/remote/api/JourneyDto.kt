/*
 * Gson maps a journey JSON object here; every field is nullable and defaults to null, so absent
 * keys simply stay null.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class JourneyDto(
    @SerializedName("from_label") val fromLabel: String? = null,
    @SerializedName("to_label") val toLabel: String? = null,
    @SerializedName("target") val target: Int? = null,
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("milestones") val milestones: List<MilestoneDto>? = null
)
