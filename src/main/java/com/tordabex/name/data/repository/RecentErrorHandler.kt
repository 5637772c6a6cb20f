package com.tordabex.name.data.repository

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

internal class RecentErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        Log.w("AchievementRepository", "Failed to read recent achievements", e)
        // A failed read shows as an empty list, not an exception.
        collector.emit(emptyList<Any?>())
    }
}
