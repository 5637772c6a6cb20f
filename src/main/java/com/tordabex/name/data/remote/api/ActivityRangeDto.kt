/*
 * Gson model of a range whose from and to bounds are strings.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class ActivityRangeDto(
    @SerializedName("from") val from: String? = null,
    @SerializedName("to") val to: String? = null
)
