/*
 * Turns a stream of quest lists into a stream of the single quest whose id equals questId.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.domain.model.QuestV2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class QuestByIdFlow(
    private val upstream: Flow<List<QuestV2>>,
    private val questId: String
) : Flow<QuestV2?> {
    override suspend fun collect(collector: FlowCollector<QuestV2?>) {
        // Every upstream list yields exactly one emission, null when the id is absent, so lists
        // are never skipped.
        upstream.collect(QuestIdFilterCollector(collector, questId))
    }
}
