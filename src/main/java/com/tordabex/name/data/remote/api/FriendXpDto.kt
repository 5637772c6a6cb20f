/*
 * Gson shape for experience figures: total, current, level start and next level threshold, each a
 * nullable Int.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class FriendXpDto(
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("current")
    val current: Int? = null,
    @SerializedName("level_start")
    val levelStart: Int? = null,
    @SerializedName("next_level_threshold")
    val nextLevelThreshold: Int? = null,
)
