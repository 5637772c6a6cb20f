/*
 * Shows a snackbar stating the 120-minute maximum duration; nothing here checks any duration.
 */
package com.tordabex.name.screens

import androidx.compose.material3.SnackbarHostState

public suspend fun showDurationLimitMessage(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Максимальная длительность — 120 минут");
}
