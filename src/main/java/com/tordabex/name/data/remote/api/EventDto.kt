package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ItemRefDto
import com.google.gson.annotations.SerializedName

/**
 * One event as the server sends it: texts, art, dates, join state, progress, the completion
 * reward, its quests and the previews of quests still to come. Timestamps stay raw strings.
 */
data class EventDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("banner_url") val bannerUrl: String? = null,
    @SerializedName("banner_key") val bannerKey: String? = null,
    @SerializedName("button_label") val buttonLabel: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("starts_at") val startsAt: String? = null,
    @SerializedName("ends_at") val endsAt: String? = null,
    @SerializedName("claim_until") val claimUntil: String? = null,
    @SerializedName("time_zone") val timeZone: String? = null,
    @SerializedName("end_date_label") val endDateLabel: String? = null,
    @SerializedName("count_from_event_start") val countFromEventStart: Boolean? = null,
    @SerializedName("join_required") val joinRequired: Boolean? = null,
    @SerializedName("priority") val priority: Int? = null,
    @SerializedName("joined") val joined: Boolean? = null,
    @SerializedName("joined_at") val joinedAt: String? = null,
    @SerializedName("completed_at") val completedAt: String? = null,
    @SerializedName("progress") val progress: BannerProgressDto? = null,
    @SerializedName("completion_reward") val completionReward: EventCompletionRewardDto? = null,
    @SerializedName("rewards_preview") val rewardsPreview: List<ItemRefDto>? = null,
    @SerializedName("quests") val quests: List<QuestDto>? = null,
    @SerializedName("quest_previews") val questPreviews: List<EventQuestPreviewDto>? = null,
)
