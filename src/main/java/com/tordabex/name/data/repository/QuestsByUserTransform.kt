package com.tordabex.name.data.repository

import com.tordabex.name.domain.model.QuestV2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Emits all quests for [userId], ordered by list position. A null user gets a single
 * empty list without touching the DAO.
 */
private class QuestsByUserTransform(private val repository: QuestRepositoryImpl) {
    suspend fun transform(collector: FlowCollector<List<QuestV2>>, userId: String?) {
        val questFlow: Flow<List<QuestV2>> = when (userId) {
            null -> flowOf(emptyList())
            else -> QuestListMapFlow(repository.questDao.getQuestsByUser(userId), repository)
        }
        // emitAll returns only after questFlow completes, so for a non-null user this call lasts
        // as long as the DAO flow.
        collector.emitAll(questFlow)
    }
}
