/*
 * Turns each user ID into a snapshot stream: a null ID gives one null snapshot, otherwise the
 * DAO's "events_current" snapshot for that user is forwarded.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.ApiSnapshotEntity

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class EventTitlesFlatMap(
    private val repository: QuestRepositoryImpl
) : suspend FlowCollector<ApiSnapshotEntity?>.(String?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<ApiSnapshotEntity?>,
        userId: String?
    ) {
        collector.emitAll(
            if (userId == null) {
                // Emitting null instead of nothing lets downstream mapping still produce output.
                flowOf<ApiSnapshotEntity?>(null)
            } else {
                repository.snapshotDao.observe(userId, "events_current")
            }
        )
    }
}
