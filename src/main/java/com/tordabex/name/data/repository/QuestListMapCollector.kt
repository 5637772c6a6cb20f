/*
 * Converts each emitted list of quest database entities into domain quests through QuestV2Mapper,
 * using the repository's Gson, then forwards the result downstream.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.QuestV2Mapper
import com.tordabex.name.database.entities.QuestEntity
import com.tordabex.name.domain.model.QuestV2

import kotlinx.coroutines.flow.FlowCollector

internal class QuestListMapCollector(
    private val collector: FlowCollector<List<QuestV2>>,
    private val repository: QuestRepositoryImpl
) : FlowCollector<List<QuestEntity>> {
    override suspend fun emit(value: List<QuestEntity>) {
        // Order and size are kept, one QuestV2 per entity, so an empty list emits an empty list.
        val mapped = value.map { QuestV2Mapper.fromEntity(it, repository.gson) }
        collector.emit(mapped)
    }
}
