package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.AchievementDto
import com.google.gson.annotations.SerializedName

/** Result of a respect action. */
data class RespectResultDto(
    @SerializedName("created") val created: Boolean? = null,
    @SerializedName("respect_count") val respectCount: Int? = null,
    @SerializedName("respected_by_me") val respectedByMe: Boolean? = null,
    @SerializedName("new_achievements") val newAchievements: List<AchievementDto>? = null
)
