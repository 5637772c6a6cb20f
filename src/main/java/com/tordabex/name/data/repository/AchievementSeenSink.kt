package com.tordabex.name.data.repository

/**
 * Write side of the achievement seen-set.
 */
interface AchievementSeenSink {

    /**
     * Marks the given item ids as seen for the given user.
     */
    suspend fun markSeen(userId: String, itemIds: List<String>)

    /** Marks every achievement item as seen for the given user. */
    suspend fun markAllSeen(userId: String)
}
