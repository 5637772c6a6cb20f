package com.tordabex.name.data.repository

import com.tordabex.name.domain.model.AchievementsMeta

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each upstream Stored entry into AchievementsMeta, emitting null when absent.
 */
internal class MetaMapFlow(private val upstream: Flow<Any?>) : Flow<AchievementsMeta?> {
    override suspend fun collect(collector: FlowCollector<AchievementsMeta?>) =
        upstream.collect(MetaMapCollector(collector))
}
