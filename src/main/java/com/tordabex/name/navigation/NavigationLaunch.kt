/*
 * Works out the state that drives the first screen. loadLaunchState initializes the auth
 * repository, then reads the current user and two preference booleans into a LaunchState.
 * runLaunchSequence runs that load on the IO dispatcher and then publishes the result and the
 * start route into Compose state. launchState is written before startDestination, so code that
 * reacts to the route already sees the loaded flags.
 */
package com.tordabex.name.navigation

import android.util.Log
import androidx.compose.runtime.MutableState
import com.tordabex.name.utils.LogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Загружает состояние запуска приложения; при ошибке возвращает состояние со всеми флагами false.
 */
suspend fun loadLaunchState(navigationViewModel: NavigationViewModel): LaunchState {
    return try {
        Log.i("Navigation", "Получаем зависимости")
        val authRepository = navigationViewModel.authRepository
        val appPreferences = navigationViewModel.appPreferences
        Log.i("Navigation", "Инициализируем AuthRepository...")
        // Initialization comes before the user lookup; if it throws, the catch returns all-false
        // flags.
        authRepository.initialize()
        Log.i("Navigation", "AuthRepository инициализирован")

        val isUserLoggedIn = authRepository.getCurrentUser() != null

        // A missing key reads as false, so a fresh install reports onboarding as not done.
        val isOnboardingCompleted = appPreferences.prefs.getBoolean("onboarding_completed", false)

        val isProfileSetupCompleted = appPreferences.prefs.getBoolean("profile_setup_completed", false)

        LaunchState(
            isUserLoggedIn,
            isOnboardingCompleted,
            isProfileSetupCompleted
        )

    } catch (e: Exception) {
        // Only Exception is caught, and the error goes to LogManager and to Logcat before the
        // fallback is returned.
        LogManager.logError("Navigation", "Ошибка определения стартового экрана", e)
        Log.e("Navigation", "Ошибка определения стартового экрана", e)
        LaunchState(
            false,
            false,
            false
        )
    }
}

/**
 * Загружает состояние запуска в IO и ставит начальный маршрут экрана запуска (launch_screen).
 */
suspend fun runLaunchSequence(
    scope: CoroutineScope,
    navigationViewModel: NavigationViewModel,
    launchState: MutableState<LaunchState?>,
    startDestination: MutableState<String>
) {
    Log.i("Navigation", "Начинаем определение стартового экрана")

    val result = withContext(Dispatchers.IO) {
        loadLaunchState(navigationViewModel)
    }

    // This assignment runs after withContext returns, so the state changes on the caller's
    // dispatcher, not on IO.
    launchState.value = result

    // The route is the same whatever the flags are; only the flags in launchState differ between
    // launches.
    startDestination.value = "launch_screen"
    Log.i("Navigation", "Выбран стартовый экран: ${startDestination.value}")
}
