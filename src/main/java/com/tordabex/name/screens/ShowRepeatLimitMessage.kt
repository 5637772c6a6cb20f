/*
 * Shows a snackbar stating the 200-repetition maximum; no count is checked in this function.
 */
package com.tordabex.name.screens

import androidx.compose.material3.SnackbarHostState

public suspend fun showRepeatLimitMessage(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Максимальное количество повторений — 200");
}
