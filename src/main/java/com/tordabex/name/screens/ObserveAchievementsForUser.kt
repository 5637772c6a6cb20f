/*
 * Streams one user's achievements from the DAO into view model state until cancelled. A null user
 * returns at once.
 */
package com.tordabex.name.screens

import com.tordabex.name.data.User
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun MainViewModel.observeAchievementsForUser(user: User?)
{
    val uid = user?.uid ?: return
    // Identical consecutive lists are skipped, and a newer list cancels an unfinished apply.
    userAchievementDao.getUserAchievementsFlow(uid)
        .distinctUntilChanged()
        .collectLatest { achievements ->
            applyAchievements(achievements)
        }
}
