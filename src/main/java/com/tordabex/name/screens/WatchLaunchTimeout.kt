/*
 * Waits 10 seconds and, if the launch is still Loading, logs a timeout, shows a snackbar and marks
 * the state Offline.
 */
package com.tordabex.name.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.tordabex.name.analytics.Analytics
import kotlinx.coroutines.delay

suspend fun watchLaunchTimeout(
    snackbarHostState: SnackbarHostState,
    screenState: MutableState<LaunchScreenState>
) {
    if (screenState.value != LaunchScreenState.Loading) return
    delay(10_000)
    if (screenState.value == LaunchScreenState.Loading) {
        Analytics.delegate?.logEvent(mapOf("duration_ms" to 10000), "ph_launch_timeout")
        // showSnackbar suspends until the snackbar is dismissed, so Offline is set only after
        // that.
        snackbarHostState.showSnackbar("Превышено время ожидания")
        screenState.value = LaunchScreenState.Offline
    }
}
