package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.AchievementDto
import com.google.gson.annotations.SerializedName

/** Response for a mark-as-read call. */
data class ItemsReadResponse(
    @SerializedName("updated")
    val updated: Int? = null,
    @SerializedName("unread_count")
    val unreadCount: Int? = null,
    @SerializedName("new_achievements")
    val newAchievements: List<AchievementDto>? = null
)
