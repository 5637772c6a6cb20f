/*
 * Holds the spent value nested under an activity detail's energy key.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class ActivityEnergyDto(
    @SerializedName("spent")
    val spent: Int? = null
)
