/*
 * Maps one page of inbox results: the items, a next cursor string, a has-more flag and an unread
 * total.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class InboxPageDto(
    @SerializedName("items") val items: List<InboxItemDto>? = null,
    @SerializedName("next_cursor") val nextCursor: String? = null,
    @SerializedName("has_more") val hasMore: Boolean? = null,
    @SerializedName("unread_count") val unreadCount: Int? = null
)
