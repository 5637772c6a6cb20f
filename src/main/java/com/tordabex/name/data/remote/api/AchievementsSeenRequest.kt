/*
 * Gson request body with an ids list and an all flag; Gson omits null fields by default.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class AchievementsSeenRequest(
    @SerializedName("ids") val ids: List<String>? = null,
    @SerializedName("all") val all: Boolean? = null,
)
