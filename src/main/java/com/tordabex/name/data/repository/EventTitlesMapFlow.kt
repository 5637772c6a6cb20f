/*
 * Maps a snapshot flow into title maps; nothing runs until collect, which subscribes to the source
 * through EventTitlesMapCollector, so each snapshot yields one map.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.ApiSnapshotEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventTitlesMapFlow(
    private val source: Flow<ApiSnapshotEntity?>,
    private val repository: QuestRepositoryImpl
) : Flow<EventTitlesPayload> {
    override suspend fun collect(collector: FlowCollector<EventTitlesPayload>) {
        source.collect(EventTitlesMapCollector<Any?>(collector, repository))
    }
}
