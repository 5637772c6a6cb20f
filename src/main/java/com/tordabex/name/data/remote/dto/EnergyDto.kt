/*
 * Holds energy counts exactly as sent; remaining is not computed from max and spentToday here.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

data class EnergyDto(
    @SerializedName("max")
    val max: Int? = null,
    @SerializedName("spent_today")
    val spentToday: Int? = null,
    @SerializedName("remaining")
    val remaining: Int? = null,
    @SerializedName("resets_at")
    val resetsAt: String? = null,
)
