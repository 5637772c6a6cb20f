/*
 * Streams one user's quests from the repository into sorted view model state. A null user returns
 * at once, and identical consecutive lists are skipped.
 */
package com.tordabex.name.screens

import com.tordabex.name.data.User
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun MainViewModel.observeQuestsForUser(user: User?)
{
    val uid = user?.uid ?: return
    userRepository.getUserQuestsFlow(uid)
        .distinctUntilChanged()
        .collectLatest { quests ->
            applyQuests(quests)
        }
}
