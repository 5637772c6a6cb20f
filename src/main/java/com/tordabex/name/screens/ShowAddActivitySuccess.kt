/*
 * When the first flag is set, shows a success snackbar and clears that flag. It then waits 1500 ms
 * and sets the flag that navigateBackIfRequested reads.
 */
package com.tordabex.name.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

public suspend fun showAddActivitySuccess(snackbarHostState: SnackbarHostState, showSuccessMessage: MutableState<Boolean>, shouldNavigateBack: MutableState<Boolean>) {
    if (showSuccessMessage.value) {
        snackbarHostState.showSnackbar("Активность успешно добавлена!");
        showSuccessMessage.value = false;
        delay(1500L);
        shouldNavigateBack.value = true;
    }
}
