package com.tordabex.name.data.repository

/**
 * Updates only local rows; the seen sink is updated separately by markAllSeenInSink.
 */
internal suspend fun markAllSeenInDatabase(repository: AchievementRepository, uid: String) {
    repository.dao.markAllSeen(uid)
}
