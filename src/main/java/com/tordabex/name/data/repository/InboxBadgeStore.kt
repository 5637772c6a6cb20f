package com.tordabex.name.data.repository

import com.tordabex.name.domain.model.HomeSnapshot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Unread count of the inbox, per user. A writer takes a [stamp] before its request and hands it
 * to [set] with the count from the response; a count whose stamp is older than the last one
 * applied is dropped, so a slow response never overwrites a newer count.
 */
class InboxBadgeStore {
    private val lock = Any()
    private var lastStamp = 0L
    private var appliedStamp = 0L
    private val _counts = MutableStateFlow<Map<String, Int>>(emptyMap())

    /** Unread counts by user id. */
    val counts: StateFlow<Map<String, Int>> = _counts.asStateFlow()

    fun stamp(): Long = synchronized(lock) { ++lastStamp }

    fun set(userId: String, count: Int, since: Long) {
        synchronized(lock) {
            if (since < appliedStamp) return
            appliedStamp = since
            _counts.value = _counts.value + (userId to count.coerceAtLeast(0))
        }
    }

    /** Sets the inbox badge for [uid] from the server's unread count. */
    fun write(uid: String, snapshot: HomeSnapshot, badgeSince: Long) =
        set(uid, snapshot.badges.unreadNotifications, badgeSince)

    fun clear() {
        synchronized(lock) { _counts.value = emptyMap() }
    }
}
