package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Response to a batch activity submission.
 * Contains aggregated results for all submitted activities.
 */
data class BatchActivityResponseDto(
    @SerializedName("processed_count") val processedCount: Int,
    @SerializedName("total_xp_awarded") val totalXpAwarded: Int,
    @SerializedName("results") val results: List<BatchActivityResultDto>,
    @SerializedName("new_user_state") val newUserState: UserStateDto,
    @SerializedName("new_achievements") val newAchievements: List<AchievementDto> = emptyList(),
    @SerializedName("quests_changed") val questsChanged: Boolean? = null,
    @SerializedName("items_awarded") val itemsAwarded: List<ItemRefDto>? = null,
)
