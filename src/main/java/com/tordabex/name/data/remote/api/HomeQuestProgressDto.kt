/*
 * Holds a quest's current and target counts as nullable integers.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class HomeQuestProgressDto(
    @SerializedName("current")
    val current: Int? = null,
    @SerializedName("target")
    val target: Int? = null
)
