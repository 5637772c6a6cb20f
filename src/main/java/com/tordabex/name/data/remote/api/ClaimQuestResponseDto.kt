/*
 * Holds the JSON reply to a quest claim, which Gson maps onto these properties through their
 * SerializedName keys.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.AchievementDto
import com.tordabex.name.data.remote.dto.DialogueLineDto
import com.tordabex.name.data.remote.dto.ItemRefDto
import com.tordabex.name.data.remote.dto.UserStateDto
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the reply leaves its
 * property null rather than failing the parse; callers must null-check each one, lists included.
 */
data class ClaimQuestResponseDto(
    @SerializedName("xp_awarded") val xpAwarded: Int? = null,
    @SerializedName("new_user_state") val newUserState: UserStateDto? = null,
    @SerializedName("new_achievements") val newAchievements: List<AchievementDto>? = null,
    @SerializedName("claim_id") val claimId: Long? = null,
    @SerializedName("items_awarded") val itemsAwarded: List<ItemRefDto>? = null,
    @SerializedName("completion") val completion: List<DialogueLineDto>? = null,
    @SerializedName("unlocked_quests") val unlockedQuests: List<UnlockedQuestDto>? = null,
    @SerializedName("auto_claimed") val autoClaimed: List<AutoClaimedDto>? = null,
    @SerializedName("event_completed") val eventCompleted: EventCompletedDto? = null
)
