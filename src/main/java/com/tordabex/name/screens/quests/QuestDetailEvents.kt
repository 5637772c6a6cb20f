package com.tordabex.name.screens.quests

import androidx.compose.material3.SnackbarHostState

internal suspend fun collectQuestDetailEvents(
    viewModel: QuestDetailViewModel,
    snackbarHostState: SnackbarHostState,
    onLeave: () -> Unit,
) {
    // Suspends until the caller's scope is cancelled. Messages go to the snackbar; Leave closes
    // the screen.
    viewModel.events.collect { event ->
        when (event) {
            is QuestsUiEvent.Message -> snackbarHostState.showSnackbar(event.text)
            QuestsUiEvent.Leave -> onLeave()
        }
    }
}
