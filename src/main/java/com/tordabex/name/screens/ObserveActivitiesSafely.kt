/*
 * Follows the current user and restarts activity observation each time the user changes, logging
 * any exception instead of rethrowing it.
 */
package com.tordabex.name.screens

import android.util.Log
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainViewModel.observeActivitiesSafely()
{
    try
    {
        _user.collectLatest { user ->
            observeActivitiesForUser(user)
        }
    }
    catch (e: Exception)
    {
        Log.e("MainViewModel", "Ошибка наблюдения за активностями", e)
    }
}
