package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/** Response to a nickname report. */
data class ReportNicknameResponse(
    @SerializedName("reported") val reported: Boolean = false
)
