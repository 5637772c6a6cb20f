package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.UserAchievementsResponseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal fun observeMetaFlow(repository: AchievementRepository, userId: String?): Flow<UserAchievementsResponseData?> =
    if (userId == null) {
        // A null user emits one null and completes; observers must treat null as absent metadata.
        flowOf<UserAchievementsResponseData?>(null)
    } else {
        repository.snapshots.observe(userId, "achievements_meta", UserAchievementsResponseData::class.java)
    }
