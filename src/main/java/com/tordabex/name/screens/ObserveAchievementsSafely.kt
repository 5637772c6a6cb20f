/*
 * Follows the current user and restarts achievement observation each time the user changes,
 * logging any exception instead of rethrowing it.
 */
package com.tordabex.name.screens

import android.util.Log
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainViewModel.observeAchievementsSafely()
{
    try
    {
        _user.collectLatest { user ->
            observeAchievementsForUser(user)
        }
    }
    catch (e: Exception)
    {
        Log.e("MainViewModel", "Ошибка наблюдения за достижениями", e)
    }
}
