/*
 * Maps the crash-report reply, whose single accepted flag Gson reads.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class CrashReportResponseDto(
    @SerializedName("accepted") val accepted: Boolean,
)
