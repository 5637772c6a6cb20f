package com.tordabex.name.data.repository

import android.util.Log

import com.tordabex.name.domain.model.AchievementsMeta

import kotlinx.coroutines.flow.FlowCollector

internal class MetaErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<AchievementsMeta?>, e: Throwable) {
        Log.w("AchievementRepository", "Failed to read achievements meta", e)
        // Reports a read failure downstream as null meta instead of an exception.
        collector.emit(null)
    }
}
