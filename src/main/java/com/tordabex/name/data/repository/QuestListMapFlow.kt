/*
 * Wraps an entity-list flow so that collecting it yields domain quest lists; nothing reads
 * upstream until collect is called.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.QuestEntity
import com.tordabex.name.domain.model.QuestV2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class QuestListMapFlow(
    private val upstream: Flow<List<QuestEntity>>,
    private val repository: QuestRepositoryImpl
) : Flow<List<QuestV2>> {
    override suspend fun collect(collector: FlowCollector<List<QuestV2>>) {
        // Each downstream collect builds a fresh mapping collector and starts its own upstream
        // collection.
        upstream.collect(QuestListMapCollector(collector, repository))
    }
}
