/*
 * Maps the nested xp JSON object, read through HomeUserDto.xp, into three nullable integers.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class HomeXpDto(
    @SerializedName("current") val current: Int? = null,
    @SerializedName("level_start") val levelStart: Int? = null,
    @SerializedName("next_level_threshold") val nextLevelThreshold: Int? = null
)
