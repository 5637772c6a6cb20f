package com.tordabex.name.data.repository

/** Mirror a local "mark seen" onto the seen sink. */
internal suspend fun markSeenInSink(repository: AchievementRepository, uid: String, ids: List<String>) {
    // Sends the whole list in one call, unlike the chunked database update.
    repository.seenSink.markSeen(uid, ids)
}
