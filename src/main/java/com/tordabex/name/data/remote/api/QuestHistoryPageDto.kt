package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * Cursor-paginated quest completion history.
 */
data class QuestHistoryPageDto(
    @SerializedName("items")       val items: List<QuestHistoryItemDto>? = null,
    /** Cursor for the next page */
    @SerializedName("next_cursor") val nextCursor: String?               = null,
    @SerializedName("has_more")    val hasMore: Boolean?                  = null,
)
