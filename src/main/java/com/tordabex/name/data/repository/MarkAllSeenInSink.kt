package com.tordabex.name.data.repository

/** Mirror "mark all seen" onto the seen sink. */
internal suspend fun markAllSeenInSink(repository: AchievementRepository, uid: String) {
    // Touches only the sink; local rows are updated by markAllSeenInDatabase.
    repository.seenSink.markAllSeen(uid)
}
