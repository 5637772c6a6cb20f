package com.tordabex.name.sync

import com.tordabex.name.domain.repository.IActivityRepository
import com.tordabex.name.refresh.RefreshCoordinator

/**
 * One run of the activity sync: sends the pending activities in batches and tells the refresh
 * coordinator what the server changed.
 */
class ActivitySyncRunner(
    private val repository: IActivityRepository,
    private val refreshCoordinator: RefreshCoordinator,
) {
    suspend fun run(runAttemptCount: Int): ActivitySyncPolicy.Outcome {
        val result = repository.syncPendingActivities()
        result.getOrNull()?.takeIf { it.processedCount > 0 }?.let { batch ->
            refreshCoordinator.afterSync(
                quests = batch.questsChanged != false,
                achievements = batch.newAchievements.isNotEmpty() || batch.unlockedAchievements.isNotEmpty(),
            )
        }
        return ActivitySyncPolicy.decide(result, runAttemptCount)
    }
}
