/*
 * Collects view-model events and shows each Message text in the snackbar. Because showSnackbar
 * suspends, later events wait for the current snackbar to finish.
 */
package com.tordabex.name.screens.achievements

import androidx.compose.material3.SnackbarHostState

suspend fun collectAchievementEvents(
    viewModel: AchievementsViewModel,
    snackbarHost: SnackbarHostState,
) {
    viewModel
        .events
        .collect { event ->
            when (event) {
                is AchievementsUiEvent.Message -> snackbarHost.showSnackbar(event.text)
            }
        }
}
