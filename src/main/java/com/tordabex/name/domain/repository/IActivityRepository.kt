/*
 * Workouts are saved on the device first; one flow counts a user's unsent ones, and one call sends
 * them in a batch.
 */
package com.tordabex.name.domain.repository

import com.tordabex.name.domain.model.Activity
import com.tordabex.name.domain.model.BatchSyncResult
import kotlinx.coroutines.flow.Flow

interface IActivityRepository {
    fun getPendingCountFlow(userId: String): Flow<Int>

    suspend fun saveActivityLocally(activity: Activity): Result<String>

    suspend fun syncPendingActivities(): Result<BatchSyncResult>
}
