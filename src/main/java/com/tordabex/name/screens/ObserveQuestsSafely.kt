/*
 * Follows the current user and restarts quest observation each time the user changes, logging any
 * exception instead of rethrowing it.
 */
package com.tordabex.name.screens

import android.util.Log
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainViewModel.observeQuestsSafely()
{
    try
    {
        _user.collectLatest { user ->
            observeQuestsForUser(user)
        }
    }
    catch (e: Exception)
    {
        Log.e("MainViewModel", "Ошибка наблюдения за квестами", e)
    }
}
