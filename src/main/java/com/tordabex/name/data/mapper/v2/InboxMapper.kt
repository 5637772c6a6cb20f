/*
 * Turns inbox DTOs into domain items and pages. page runs each raw entry through item, which drops
 * entries that have no usable id or content. It then keeps the first surviving entry per id and
 * derives paging and unread state.
 */
package com.tordabex.name.data.mapper.v2

import com.tordabex.name.data.remote.Instants
import com.tordabex.name.data.remote.api.InboxItemDto
import com.tordabex.name.data.remote.api.InboxPageDto
import com.tordabex.name.deeplink.PushTarget
import com.tordabex.name.domain.model.InboxItem
import com.tordabex.name.domain.model.InboxPage

/** Maps inbox DTOs onto domain types. */
object InboxMapper {

    /**
     * Returns null for a null DTO, a missing or non-positive id, or a title and body that are both
     * blank after trimming. A null read flag counts as read, and a target that PushTarget.parse
     * rejects falls back to Home.
     */
    fun item(dto: InboxItemDto?): InboxItem? {
        if (dto == null) return null
        val id = dto.id?.takeIf { it > 0L } ?: return null
        val title = dto.title?.trim().orEmpty()
        val body = dto.body?.trim().orEmpty()
        if (title.isEmpty() && body.isEmpty()) return null
        return InboxItem(
            id = id,
            title = title,
            body = body,
            target = PushTarget.parse(dto.target) ?: PushTarget.Home,
            publishedAt = Instants.parseOrNull(dto.publishedAt),
            expiresAt = Instants.parseOrNull(dto.expiresAt),
            read = dto.read != false,
        )
    }

    fun page(dto: InboxPageDto?, fetchedAt: Long): InboxPage {
        val cursor = dto?.nextCursor?.takeIf { it.isNotBlank() }
        val items = (dto?.items.orEmpty())
            .mapNotNull(::item)
            // Keep only the first item for each id.
            .distinctBy { it.id }
        // hasMore needs a non-blank cursor and a hasMore flag other than false, so a null flag
        // with a cursor still means more. A negative unread count is clamped to 0.
        return InboxPage(
            items = items,
            nextCursor = cursor,
            hasMore = cursor != null && (dto == null || dto.hasMore != false),
            unreadCount = (dto?.unreadCount ?: 0).coerceAtLeast(0),
            fetchedAt = fetchedAt,
        )
    }
}
