/*
 * Gson maps a quest preview from JSON into this class, with XP rewards, the journey and reward
 * items nested as their own objects.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ItemRefDto
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so any key missing from the JSON stays null.
 */
data class EventQuestPreviewDto(
    @SerializedName("template_id") val templateId: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("summary") val summary: String? = null,
    @SerializedName("target") val target: Int? = null,
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("rewards") val rewards: EventQuestPreviewRewardsDto? = null,
    @SerializedName("reward_items") val rewardItems: List<ItemRefDto>? = null,
    @SerializedName("journey") val journey: EventQuestPreviewJourneyDto? = null
)
