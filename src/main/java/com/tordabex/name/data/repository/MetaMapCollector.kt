package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.AchievementListMapper
import com.tordabex.name.data.remote.api.UserAchievementsResponseData
import com.tordabex.name.domain.model.AchievementsMeta

import kotlinx.coroutines.flow.FlowCollector

internal class MetaMapCollector<T>(private val collector: FlowCollector<AchievementsMeta?>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null upstream value emits null meta; only Stored is checked by this cast, not its type
        // argument.
        val stored = value as Stored<UserAchievementsResponseData>?
        collector.emit(
            stored?.let { entry -> AchievementListMapper.meta(entry.value, stored.fetchedAt) }
        )
    }
}
