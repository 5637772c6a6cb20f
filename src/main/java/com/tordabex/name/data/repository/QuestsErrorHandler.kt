package com.tordabex.name.data.repository

import android.util.Log

import com.tordabex.name.domain.model.QuestV2

import kotlinx.coroutines.flow.FlowCollector

// Logs a failed read and emits an empty list instead of propagating the error.
private class QuestsErrorHandler {
    suspend fun handle(collector: FlowCollector<List<QuestV2>>, e: Throwable) {
        Log.w("QuestRepositoryImpl", "Failed to read quests", e)
        // Collectors cannot tell a failed read from a user with no quests.
        collector.emit(emptyList())
    }
}
