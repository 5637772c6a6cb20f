/*
 * Adapts a snapshot collector into a titles collector: every snapshot, including null, is parsed
 * by the repository and the resulting map forwarded downstream.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.ApiSnapshotEntity

import kotlinx.coroutines.flow.FlowCollector

internal class EventTitlesMapCollector<T>(
    private val downstream: FlowCollector<Map<String, String>>,
    private val repository: QuestRepositoryImpl
) : FlowCollector<ApiSnapshotEntity?> {
    override suspend fun emit(value: ApiSnapshotEntity?) {
        downstream.emit(repository.parseEventTitles(value?.json))
    }
}
