package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.CtaDto
import com.tordabex.name.data.remote.dto.ItemRefDto
import com.google.gson.annotations.SerializedName

/**
 * The home banner: a story chapter or an event, with its dates, progress and rewards.
 * Timestamps stay raw strings.
 */
data class HomeBannerDto(
    @SerializedName("kind") val kind: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("image_key") val imageKey: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("starts_at") val startsAt: String? = null,
    @SerializedName("ends_at") val endsAt: String? = null,
    @SerializedName("claim_until") val claimUntil: String? = null,
    @SerializedName("time_zone") val timeZone: String? = null,
    @SerializedName("end_date_label") val endDateLabel: String? = null,
    @SerializedName("joined") val joined: Boolean? = null,
    @SerializedName("progress") val progress: BannerProgressDto? = null,
    @SerializedName("claimable_count") val claimableCount: Int? = null,
    @SerializedName("cta") val cta: CtaDto? = null,
    @SerializedName("rewards") val rewards: List<ItemRefDto>? = null,
    @SerializedName("reward_xp") val rewardXp: Int? = null,
)
