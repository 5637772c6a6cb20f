/*
 * Carries a quest's xp and item names from JSON; both nullable.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class QuestRewardsDto(
    @SerializedName("xp") val xp: Int? = null,
    @SerializedName("items") val items: List<String>? = null
)
