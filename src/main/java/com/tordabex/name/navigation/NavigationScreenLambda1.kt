package com.tordabex.name.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.tordabex.name.rewards.`RewardOverlayHostKt$$ExternalSyntheticLambda6`
import com.tordabex.name.screens.update.UpdateGateViewModel
import kotlin.ResultKt
import kotlin.io.CloseableKt
import okio.Okio

/**
 * Содержимое маршрутов launch_screen, signup_screen и main_app_screen; вариант выбирается по classId.
 */
@Suppress("UNCHECKED_CAST")
class NavigationScreenLambda1(
    private val navController: NavHostController,
    private val launchStateDelegate: Any?,
    private val classId: Int
) : (Any?, Any?, Any?, Any?) -> Unit {
    /**
     * Only p3, the composer, is read. p1, p2 and p4 are ignored.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val composer = p3 as ComposerImpl
        when (classId) {
            0 -> {
                // Each callback sits in its own replaceable group and is rebuilt only when the
                // navController instance changes or nothing is stored yet. Otherwise the same
                // lambda instance is reused across recompositions.
                composer.startReplaceableGroup(1996498600)
                val changedInstance = composer.changedInstance(navController)
                var onNavigateToOnboarding = composer.rememberedValue()
                val empty = Composer.Empty
                if (changedInstance || onNavigateToOnboarding === empty) {
                    onNavigateToOnboarding = {
                        navController.navigate("onboarding_screen") {
                            // launch_screen is removed from the back stack, so Back from
                            // onboarding does not return to it.
                            popUpTo("launch_screen") { inclusive = true }
                        }
                    }
                    composer.updateRememberedValue(onNavigateToOnboarding)
                }
                val function = onNavigateToOnboarding as () -> Unit
                composer.end(false)
                composer.startReplaceableGroup(1996507365)
                val changedInstance1 = composer.changedInstance(navController)
                var onNavigateToLogin = composer.rememberedValue()
                if (changedInstance1 || onNavigateToLogin === empty) {
                    onNavigateToLogin = {
                        navController.navigate("login_screen") {
                            popUpTo("launch_screen") { inclusive = true }
                        }
                    }
                    composer.updateRememberedValue(onNavigateToLogin)
                }
                val function1 = onNavigateToLogin as () -> Unit
                composer.end(false)
                composer.startReplaceableGroup(1996516067)
                val changedInstance2 = composer.changedInstance(navController)
                var onNavigateToMain = composer.rememberedValue()
                if (changedInstance2 || onNavigateToMain === empty) {
                    onNavigateToMain = {
                        navController.navigate("main_app_screen") {
                            popUpTo("launch_screen") { inclusive = true }
                            // launchSingleTop keeps a second main_app_screen from being stacked if
                            // one is already on top.
                            launchSingleTop = true
                        }
                    }
                    composer.updateRememberedValue(onNavigateToMain)
                }
                val function2 = onNavigateToMain as () -> Unit
                composer.end(false)
                // launchStateDelegate must hold a non-null LaunchState by the time this route
                // composes. A null value fails when its fields are read.
                val launchState = launchStateDelegate as MutableState<LaunchState>
                Okio.LaunchScreen(
                    function,
                    function1,
                    function2,
                    launchState.value.isUserLoggedIn,
                    launchState.value.isOnboardingComplete,
                    false,
                    false,
                    null,
                    null,
                    composer,
                    0
                )
            }
            1 -> {
                composer.startReplaceableGroup(1996608223)
                val changedInstance = composer.changedInstance(navController)
                var onNavigateToLogin = composer.rememberedValue()
                val empty = Composer.Empty
                if (changedInstance || onNavigateToLogin === empty) {
                    onNavigateToLogin = {
                        navController.navigate("login_screen") {
                            // Going from signup to login removes signup. Login's own route to
                            // signup removes login, so only one of the two stays on the stack.
                            popUpTo("signup_screen") { inclusive = true }
                        }
                    }
                    composer.updateRememberedValue(onNavigateToLogin)
                }
                val function = onNavigateToLogin as () -> Unit
                composer.end(false)
                composer.startReplaceableGroup(1996613563)
                val navigationViewModel = launchStateDelegate as NavigationViewModel
                // The non-short-circuit or makes both changedInstance checks run on every
                // composition, so neither is skipped.
                val changed = composer.changedInstance(navigationViewModel) or composer.changedInstance(navController)
                var onSignedUp = composer.rememberedValue()
                if (changed || onSignedUp === empty) {
                    onSignedUp = `RewardOverlayHostKt$$ExternalSyntheticLambda6`(navigationViewModel, 4, navController)
                    composer.updateRememberedValue(onSignedUp)
                }
                val function1 = onSignedUp as () -> Unit
                composer.end(false)
                ResultKt.SignUpScreenPlayHealth(function, function1, null, composer, 0)
            }
            else -> {
                // Any classId other than 0 and 1 takes this branch and expects an
                // UpdateGateViewModel.
                val updateGateViewModel = launchStateDelegate as UpdateGateViewModel
                CloseableKt.MainAppWithBottomNav(navController, updateGateViewModel, composer, 0)
            }
        }
    }
}
