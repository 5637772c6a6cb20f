package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.AchievementDto
import com.google.gson.annotations.SerializedName

/** Accept result: { result, friend, new_achievements[] }. */
data class AcceptFriendRequestResultDto(
    @SerializedName("result")           val result: String? = null,
    @SerializedName("friend")           val friend: FriendDto? = null,
    @SerializedName("new_achievements") val newAchievements: List<AchievementDto>? = null,
)
