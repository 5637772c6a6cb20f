/*
 * Holds one achievement as read by Gson from a server JSON object: its display fields, unlock
 * state, progress against a target, rarity figures and an optional nested reward. Every field is
 * nullable, so a key missing from the JSON stays null rather than failing the parse.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.AchievementRewardDto
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName fixes the JSON key, so renaming a property leaves the wire format unchanged.
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, which
 * Gson can call.
 */
data class UserAchievementDto(
    // snake_case DTOs.
    @SerializedName("id") val id: String? = null,

    @SerializedName("title") val title: String? = null,

    @SerializedName("description") val description: String? = null,

    @SerializedName("icon_url") val iconUrl: String? = null,

    @SerializedName("rarity") val rarity: String? = null,

    @SerializedName("is_unlocked") val isUnlocked: Boolean? = null,

    @SerializedName("progress") val progress: Int? = null,

    @SerializedName("target") val target: Int? = null,

    @SerializedName("unlocked_at") val unlockedAt: String? = null,

    @SerializedName("category") val category: String? = null,

    @SerializedName("sort_order") val sortOrder: Int? = null,

    @SerializedName("is_hidden") val isHidden: Boolean? = null,

    @SerializedName("flavor_text") val flavorText: String? = null,

    @SerializedName("icon_key") val iconKey: String? = null,

    @SerializedName("rarity_percent") val rarityPercent: Double? = null,

    @SerializedName("is_new") val isNew: Boolean? = null,

    @SerializedName("unlock_source") val unlockSource: String? = null,

    @SerializedName("reward") val reward: AchievementRewardDto? = null,
)
