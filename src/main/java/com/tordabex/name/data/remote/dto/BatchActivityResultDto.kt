package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Result for a single activity in a batch submission.
 */
data class BatchActivityResultDto(
    @SerializedName("temp_id") val tempId: String,
    @SerializedName("status") val status: String,
    @SerializedName("xp") val xp: Int,
    @SerializedName("penalty") val penalty: Double,
    @SerializedName("error_message") val errorMessage: String? = null,
    @SerializedName("penalty_reason") val penaltyReason: String? = null,
)
