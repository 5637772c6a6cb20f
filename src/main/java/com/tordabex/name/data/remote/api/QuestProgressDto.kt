/*
 * Carries a quest's current and target counts from JSON; missing keys leave null defaults.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class QuestProgressDto(
    @SerializedName("current") val current: Int? = null,
    @SerializedName("target") val target: Int? = null
)
