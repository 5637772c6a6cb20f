package com.tordabex.name.screens.quests

import androidx.compose.material3.SnackbarHostState

private class QuestEventsCollector(
    private val viewModel: QuestsViewModel,
    private val snackbarHost: SnackbarHostState
) {

    suspend fun run() {
        // Each showSnackbar suspends until dismissed, so messages show one at a time.
        viewModel.events.collect { event ->
            when (event) {
                is QuestsUiEvent.Message -> snackbarHost.showSnackbar(event.text)
            }
        }
    }
}
