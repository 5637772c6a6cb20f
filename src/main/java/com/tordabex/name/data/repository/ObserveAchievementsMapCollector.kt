package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.AchievementListMapper
import com.tordabex.name.database.entities.UserAchievementEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] half of [AchievementRepository.observeAchievements].
 */
internal class ObserveAchievementsMapCollector(
    private val collector: FlowCollector<List<UserAchievement>>,
    private val repository: AchievementRepository,
) : FlowCollector<List<UserAchievementEntity>> {
    /** Maps each entity to its model and forwards the list downstream. */
    override suspend fun emit(`value`: List<UserAchievementEntity>) {
        // The whole list is mapped before a single emit, so each upstream emission yields exactly
        // one list; a mapper exception escapes from emit.
        collector.emit(`value`.map { AchievementListMapper.fromEntity(it, repository.gson) })
    }
}
