/*
 * Wraps a server reply that lists a user's achievements as UserAchievementDto entries, together
 * with aggregate counts, category entries and a rarity timestamp kept as a raw string.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so callers must handle a missing list or count rather than assume it
 * is empty or zero.
 */
data class UserAchievementsResponseData(
    // snake_case DTOs.
    @SerializedName("achievements") val achievements: List<UserAchievementDto>? = null,

    @SerializedName("unlocked_count") val unlockedCount: Int? = null,

    @SerializedName("total_count") val totalCount: Int? = null,

    @SerializedName("hidden_locked_count") val hiddenLockedCount: Int? = null,

    @SerializedName("hidden_total_count") val hiddenTotalCount: Int? = null,

    @SerializedName("unseen_count") val unseenCount: Int? = null,

    @SerializedName("categories") val categories: List<AchievementCategoryDto>? = null,

    @SerializedName("rarity_computed_at") val rarityComputedAt: String? = null,
)
