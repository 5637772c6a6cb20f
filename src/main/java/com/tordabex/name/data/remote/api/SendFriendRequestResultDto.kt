/*
 * Holds the decoded reply to sending a friend request; every field is nullable and defaults to
 * null, so keys absent from the JSON stay null.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.AchievementDto
import com.google.gson.annotations.SerializedName

data class SendFriendRequestResultDto(
    @SerializedName("result")          val result: String? = null,
    @SerializedName("request")         val request: FriendRequestDto? = null,
    @SerializedName("friend")          val friend: FriendDto? = null,
    @SerializedName("new_achievements") val newAchievements: List<AchievementDto>? = null,
)
