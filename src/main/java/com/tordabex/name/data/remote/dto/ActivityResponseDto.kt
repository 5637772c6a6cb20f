/*
 * Gson-read result of submitting an activity, with required XP, stat changes, penalty info and
 * updated user state.
 */
package com.tordabex.name.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * questsChanged is a nullable Boolean, so an absent value stays distinct from false.
 */
data class ActivityResponseDto(
    @SerializedName("xp_awarded") val xpAwarded: Int,
    @SerializedName("stats_delta") val statsDelta: Map<String, String>,
    @SerializedName("penalty_info") val penaltyInfo: PenaltyInfoDto,
    @SerializedName("new_user_state") val newUserState: UserStateDto,
    @SerializedName("new_achievements") val newAchievements: List<AchievementDto> = emptyList(),
    @SerializedName("quests_changed") val questsChanged: Boolean? = null,
    @SerializedName("items_awarded") val itemsAwarded: List<ItemRefDto>? = null
)
