package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.UserAchievementEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold: nothing is read until collect, and each collector starts its own upstream collection.
 */
internal class ObserveAchievementsMapFlow(
    private val flow: Flow<List<UserAchievementEntity>>,
    private val repository: AchievementRepository,
) : Flow<List<UserAchievement>> {
    /** Applies the entity-to-model mapping to each upstream emission. */
    override suspend fun collect(collector: FlowCollector<List<UserAchievement>>) {
        flow.collect(ObserveAchievementsMapCollector(collector, repository))
    }
}
