/*
 * Forwards view-model events: Done messages go to onDone, and Message text appears as a snackbar.
 */
package com.tordabex.name.screens.profile

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun collectProfileEditEvent(
    vm: ProfileEditViewModel,
    onDone: (String) -> Unit,
    scope: CoroutineScope,
    snackbarHost: SnackbarHostState,
) {
    // Snackbars are launched in scope because showSnackbar suspends until dismissed, which would
    // otherwise hold up later events.
    vm.events.collect { event ->
        when (event) {
            is ProfileEditUiEvent.Done -> onDone(event.message)
            is ProfileEditUiEvent.Message ->
                scope.launch { snackbarHost.showSnackbar(event.text) }
        }
    }
}
