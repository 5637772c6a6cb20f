/*
 * Receives each quest list and forwards the first quest whose id equals questId, or null.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.domain.model.QuestV2

import kotlinx.coroutines.flow.FlowCollector

internal class QuestIdFilterCollector(
    private val collector: FlowCollector<QuestV2?>,
    private val questId: String
) : FlowCollector<List<QuestV2>> {
    /**
     * With duplicate ids the earliest entry wins; an empty list emits null.
     */
    override suspend fun emit(value: List<QuestV2>) =
        collector.emit(value.firstOrNull { it.id == questId })
}
