package com.tordabex.name.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.`DistinctFlowImpl$collect$2`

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
    // collect suspends until the flow completes or the caller is cancelled. Each emission is
    // handed to the collector built with navController, context and startDestination.
    sessionEnded.collect(`DistinctFlowImpl$collect$2`(navController, context, startDestination, 3))
}
