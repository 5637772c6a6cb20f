package com.tordabex.name.domain.model

/**
 * One page of the inbox: the [items], the [nextCursor] for the next page, [hasMore],
 * the [unreadCount] and the [fetchedAt] stamp.
 */
data class InboxPage(
    val items: List<InboxItem>,
    val nextCursor: String?,
    val hasMore: Boolean,
    val unreadCount: Int,
    val fetchedAt: Long,
)
