package com.tordabex.name.screens.quests

import androidx.compose.material3.SnackbarHostState

internal suspend fun collectQuestDetailEvents(
    viewModel: QuestDetailViewModel,
    snackbarHostState: SnackbarHostState,
) {
    // Suspends until the caller's scope is cancelled. Each event goes to the snackbar collector.
    viewModel.events.collect(
        SnackbarEventCollector(snackbarHostState)
    )
}
