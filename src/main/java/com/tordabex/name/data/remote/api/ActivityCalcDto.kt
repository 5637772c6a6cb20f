/*
 * Gson maps an activity calculation's JSON onto these nullable fields; any missing key stays null.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class ActivityCalcDto(
    @SerializedName("formula_version") val formulaVersion: String? = null,
    @SerializedName("credited_minutes") val creditedMinutes: Double? = null,
    @SerializedName("flags") val flags: List<String>? = null
)
