/*
 * Shows the given text in a snackbar, suspending until showSnackbar on the host returns.
 */
package com.tordabex.name.screens

import androidx.compose.material3.SnackbarHostState

public suspend fun showSnackbarMessage(snackbarHostState: SnackbarHostState, msg: String) {
    snackbarHostState.showSnackbar(msg);
}
