/*
 * Gson-mapped energy preview: a cost, the amount remaining after paying it, a maximum and a
 * red-zone flag.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PreviewEnergyDto(
    @SerializedName("cost") val cost: Int? = null,
    @SerializedName("remaining_after") val remainingAfter: Int? = null,
    @SerializedName("max") val max: Int? = null,
    @SerializedName("red_zone") val redZone: Boolean? = null,
)
