package com.tordabex.name.screens.achievements

import androidx.compose.material3.SnackbarHostState

import com.tordabex.name.screens.quests.QuestsScreenSnackbarCollector

suspend fun collectAchievementEvents(
    viewModel: AchievementsViewModel,
    snackbarHost: SnackbarHostState,
) {
    // This returns only when the events flow completes or the calling coroutine is cancelled.
    viewModel
        .events
        .collect(QuestsScreenSnackbarCollector(snackbarHost, 1))
}
