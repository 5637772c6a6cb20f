/*
 * Gson fills these day fields as unparsed strings; any missing key leaves its field null.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

data class DayDto(
    @SerializedName("local_date")
    val localDate: String? = null,
    @SerializedName("time_zone")
    val timeZone: String? = null,
    @SerializedName("resets_at")
    val resetsAt: String? = null,
)
