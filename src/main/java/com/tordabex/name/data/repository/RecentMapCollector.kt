package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.AchievementListMapper
import com.tordabex.name.database.entities.UserAchievementEntity

import kotlinx.coroutines.flow.FlowCollector

internal class RecentMapCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val repository: AchievementRepository,
) : FlowCollector<T> {
    /**
     * Emits one mapped list per upstream list, keeping order.
     */
    override suspend fun emit(value: T) {
        collector.emit(
            (value as Iterable<UserAchievementEntity>).map {
                it.let { entity ->
                    AchievementListMapper.fromEntity(
                        entity,
                        repository.gson,
                    )
                }
            },
        )
    }
}
