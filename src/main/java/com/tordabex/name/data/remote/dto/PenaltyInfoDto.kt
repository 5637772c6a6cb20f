/*
 * Gson-mapped penalty details from the backend: a numeric factor plus reason and message strings.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PenaltyInfoDto(
    @SerializedName("factor") val factor: Double,
    @SerializedName("reason") val reason: String,
    @SerializedName("message") val message: String
)
