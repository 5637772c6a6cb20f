/*
 * Streams one user's activities into view model state until cancelled. A null user returns at
 * once, and a missing DAO is logged and replaced by an empty list.
 */
package com.tordabex.name.screens

import android.util.Log
import com.tordabex.name.data.Activity
import com.tordabex.name.data.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun MainViewModel.observeActivitiesForUser(user: User?)
{
    val uid = user?.uid ?: return
    val activityDao = userRepository.activityDao
    // When the DAO is null, the flow emits a single empty list, so the state shows no activities.
    val activitiesFlow: Flow<List<Activity>> = if (activityDao == null)
    {
        Log.e("UserRepository", "activityDao is null! Не можем загрузить активности.")
        kotlinx.coroutines.flow.flowOf(emptyList())
    }
    else
    {
        // On a load error, the error is logged and the flow ends. The last applied list stays in
        // the state and no retry is made.
        activityDao.getUserActivitiesFlow(uid)
            .catch { e ->
                Log.e("UserRepository", "Ошибка загрузки активностей для $uid", e)
            }
    }
    activitiesFlow
        .distinctUntilChanged()
        .collectLatest { activities ->
            applyActivities(activities)
        }
}
