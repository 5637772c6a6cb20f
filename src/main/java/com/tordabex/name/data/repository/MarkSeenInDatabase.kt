package com.tordabex.name.data.repository

/**
 * Example: 1200 ids run three queries (500, 500, 200); an empty list runs none.
 */
internal suspend fun markSeenInDatabase(repository: AchievementRepository, uid: String, ids: List<String>) {
    // Update in chunks of at most 500 ids per query.
    ids.chunked(500).forEach { chunk -> repository.dao.markSeen(uid, chunk) }
}
