package com.tordabex.name.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream entity list to domain items using the repository's gson.
 */
internal class RecentMapFlow(
    private val upstream: Flow<Any?>,
    private val repository: AchievementRepository,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(RecentMapCollector(collector, repository))
}
