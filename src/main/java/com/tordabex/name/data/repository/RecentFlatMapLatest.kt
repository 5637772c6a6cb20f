package com.tordabex.name.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class RecentFlatMapLatest(private val repository: AchievementRepository, private val limit: Int) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, s: String?) {
        (if (s == null) {
            // No key means no query; emit an empty list.
            flowOf(emptyList())
        } else {
            // Clamped: 0 becomes 1, 50 becomes 20.
            repository.dao.observeRecent(limit.coerceIn(1, 20), s)
        }).let { collector.emitAll(it) }
    }
}
