package com.tordabex.name.domain.model

import com.tordabex.name.deeplink.PushTarget
import java.time.Instant

/**
 * A "latest news" entry. `target` uses the shared [PushTarget] for deep-link routing.
 */
data class InboxItem(
    val id: Long,
    val title: String,
    val body: String,
    val target: PushTarget,
    val publishedAt: Instant?,
    val expiresAt: Instant?,
    val read: Boolean,
) {
    /** True once [expiresAt] is at or before [now]. */
    fun isExpired(now: Instant): Boolean = expiresAt != null && !now.isBefore(expiresAt)
}
