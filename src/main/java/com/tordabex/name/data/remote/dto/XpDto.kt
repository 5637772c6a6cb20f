/*
 * Holds the current XP and next-level threshold parsed from the user state's "xp" JSON object.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

data class XpDto(
    @SerializedName("current") val current: Int,
    @SerializedName("next_level_threshold") val nextLevelThreshold: Int,
)
