package com.tordabex.name.data.repository

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/**
 * Subscribers see an empty list, indistinguishable from a user with no achievements.
 */
internal suspend fun handleObserveAchievementsError(collector: FlowCollector<List<UserAchievement>>, e: Throwable) {
    Log.w("AchievementRepository", "Failed to read achievements", e)
    collector.emit(emptyList<UserAchievement>())
}
