/*
 * Gathers a quests reply: the quest list, server time as a raw string, day data and notifications,
 * each null when its JSON key is absent.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.DayDto
import com.google.gson.annotations.SerializedName

data class QuestsResponseDto(
    @SerializedName("quests") val quests: List<QuestDto>? = null,
    @SerializedName("server_time") val serverTime: String? = null,
    @SerializedName("day") val day: DayDto? = null,
    @SerializedName("notifications") val notifications: List<QuestNotificationDto>? = null
)
