/*
 * Builds lazy-list keys for several item types, chosen by kind, and ignores the index. The item
 * arrives as Any and is cast, so the caller must pair each kind with its matching list type.
 */
package com.tordabex.name.screens.quests

import com.tordabex.name.data.ActivityLog
import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.data.Quest
import com.tordabex.name.data.remote.api.ActivityHistoryItemDto
import com.tordabex.name.screens.achievements.Achievement

class KeySelectorLambda(private val kind: Int) : Function2<Int, Any, Any> {
    override fun invoke(index: Int, item: Any): Any { return when (kind) {
        3 -> (item as ActivityLog).id
        2 -> (item as Achievement).id
        // Quest keys carry a section prefix (claim_, active_, done_), so keys from different
        // sections of one list stay distinct.
        0 -> "claim_${(item as Quest).id}"
        1 -> (item as Achievement).id
        6 -> "${(item as LeaderboardEntry).rank}:${item.username}"
        5 -> "active_${(item as Quest).id}"
        4 -> "done_${(item as Quest).id}"
        else -> (item as ActivityHistoryItemDto).id
    } }
}
