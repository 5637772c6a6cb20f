/*
 * Gson model of a history response whose "items" JSON array holds the history entries.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class ActivityHistoryResponseDto(
    @SerializedName("items") val items: List<ActivityHistoryItemDto>
)
