/*
 * Reward for an event completion, XP and item references, both nullable when absent.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ItemRefDto
import com.google.gson.annotations.SerializedName

data class EventCompletionRewardDto(
    @SerializedName("xp")
    val xp: Int? = null,
    @SerializedName("items")
    val items: List<ItemRefDto>? = null,
)
