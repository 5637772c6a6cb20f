package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.UserAchievementEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * A null user yields a single empty list and completes, observing no rows.
 */
internal fun observeUserAchievements(repository: AchievementRepository, userId: String?): Flow<List<UserAchievementEntity>> =
    if (userId == null) flowOf(emptyList<UserAchievementEntity>()) else repository.dao.observeAll(userId)
