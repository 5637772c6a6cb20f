/*
 * Gson model of one page of activity items, with a cursor and flag for fetching further pages.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class ActivityPageDto(
    @SerializedName("items") val items: List<ActivityItemDto>? = null,
    @SerializedName("next_cursor") val nextCursor: String? = null,
    @SerializedName("has_more") val hasMore: Boolean? = null
)
