/*
 * Gson-parsed completed event: its id, awarded XP and item references, each nullable when the JSON
 * omits it.
 */
package com.tordabex.name.data.remote.api

import com.tordabex.name.data.remote.dto.ItemRefDto
import com.google.gson.annotations.SerializedName

data class EventCompletedDto(
    @SerializedName("event_id")
    val eventId: String? = null,
    @SerializedName("xp_awarded")
    val xpAwarded: Int? = null,
    @SerializedName("items")
    val items: List<ItemRefDto>? = null,
)
