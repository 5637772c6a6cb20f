package com.tordabex.name.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

/**
 * Слушает поток завершения сессии и передаёт каждое событие обработчику навигации.
 */
suspend fun watchSessionEnded(
    scope: CoroutineScope,
    navigationViewModel: NavigationViewModel,
    navController: NavHostController,
    context: Context,
    startDestination: MutableState<String>
) {
    val sessionEnded = navigationViewModel.authRepository.sessionEnded
    // collect suspends until the flow completes or the caller is cancelled. Each emission takes
    // the user back to login.
    sessionEnded.collect {
        // Before the root graph exists there is nothing to leave.
        if (startDestination.value.isEmpty()) return@collect
        // Skips the navigation when login is already showing, so a repeated event does not
        // rebuild it.
        if (navController.currentDestination?.route != "login_screen") {
            navController.navigate("login_screen") {
                // The whole root back stack goes, so Back from login cannot reopen the shell.
                popUpTo(navController.graph.id) { inclusive = true }
                launchSingleTop = true
            }
        }
    }
}
