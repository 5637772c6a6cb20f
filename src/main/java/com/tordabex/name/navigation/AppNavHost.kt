/*
 * Builds the app's root navigation: it creates the nav controller and two Hilt view models, then
 * starts two effects, one that fills the remembered launch state and start destination and one
 * that watches for an ended session. Until both values are set, the composable returns without
 * building any graph. After that, the NavHost registers the launch, onboarding, sign-in, sign-up,
 * recovery and profile setup routes, plus the main shell. Most forward moves pop the screen being
 * left, so Back does not return to it. The main shell route hosts the bottom-navigation app and
 * receives the update gate view model created here.
 */
package com.tordabex.name.navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.tordabex.name.analytics.TrackScreenViews
import com.tordabex.name.screens.LaunchScreen
import com.tordabex.name.screens.LoginScreenPlayHealth
import com.tordabex.name.screens.PasswordRecoveryScreen
import com.tordabex.name.screens.ProfileMetricsScreen
import com.tordabex.name.screens.SignUpScreenPlayHealth
import com.tordabex.name.screens.onboarding.OnboardingFlow
import com.tordabex.name.screens.profilesetup.ProfileSetupState
import com.tordabex.name.screens.profilesetup.ProfileSetupViewModel
import com.tordabex.name.screens.profilesetup.ProfileSetupWizard
import com.tordabex.name.screens.update.UpdateGateViewModel

/**
 * The root graph: the launch screen decides between onboarding, login and the main shell once
 * [runLaunchSequence] has read the launch state.
 */
@Composable
fun AppNavHost() {
    // Remembered across recompositions; the session watcher, the screen tracker and every route
    // callback below share this one controller.
    val navController = rememberNavController()
    val navigationViewModel: NavigationViewModel = hiltViewModel()
    val updateGateViewModel: UpdateGateViewModel = hiltViewModel()
    // Both values start unset and are written only by runLaunchSequence; the guard before the
    // NavHost waits for the pair.
    val launchState = remember { mutableStateOf<LaunchState?>(null) }
    val startDestination = remember { mutableStateOf("") }
    // Keyed on Unit, so the sequence starts once when this composable enters composition and is
    // not restarted by recompositions.
    LaunchedEffect(Unit) {
        runLaunchSequence(this, navigationViewModel, launchState, startDestination)
    }
    val context = LocalContext.current
    // A separate effect, so session watching runs alongside the launch sequence instead of waiting
    // for it to finish.
    LaunchedEffect(Unit) {
        // An ended session, expired on the server or signed out, takes the user back to login.
        watchSessionEnded(this, navigationViewModel, navController, context, startDestination)
    }
    // Placed before the readiness guard, so it is composed even while the graph is not built yet.
    TrackScreenViews(navController)
    // The graph is built once the launch state is known; the launch route reads it.
    if (launchState.value == null || startDestination.value.isEmpty()) return
    // The cast relies on the guard above having seen a non-null launch state in this composition.
    @Suppress("UNCHECKED_CAST")
    val readyState = launchState as MutableState<LaunchState>
    // Example: if runLaunchSequence set "launch_screen", the LaunchScreen composable below is the
    // first screen shown.
    NavHost(navController, startDestination = startDestination.value) {
        // These route strings must match the ones used by the navigate and popUpTo calls below. A
        // route registered here that those calls never name is never reached.
        composable("launch_screen") {
            LaunchScreen(
                onNavigateToOnboarding = {
                    navController.navigate("onboarding_screen") {
                        // With inclusive set, the launch screen itself leaves the back stack, so
                        // Back from onboarding does not show it again.
                        popUpTo("launch_screen") { inclusive = true }
                    }
                },
                onNavigateToLogin = {
                    navController.navigate("login_screen") {
                        popUpTo("launch_screen") { inclusive = true }
                    }
                },
                onNavigateToMain = {
                    navController.navigate("main_app_screen") {
                        popUpTo("launch_screen") { inclusive = true }
                        // launchSingleTop stops a second main_app_screen entry from being stacked
                        // when one is already on top.
                        launchSingleTop = true
                    }
                },
                isUserLoggedIn = readyState.value.isUserLoggedIn,
                isOnboardingComplete = readyState.value.isOnboardingComplete,
            )
        }
        composable("onboarding_screen") {
            OnboardingFlow(
                onNavigateToSignUp = {
                    navController.navigate("signup_screen") {
                        popUpTo("onboarding_screen") { inclusive = true }
                    }
                },
                onNavigateToLogin = {
                    navController.navigate("login_screen") {
                        popUpTo("onboarding_screen") { inclusive = true }
                    }
                },
            )
        }
        composable("login_screen") {
            LoginScreenPlayHealth(
                onNavigateToSignUp = {
                    navController.navigate("signup_screen") {
                        popUpTo("login_screen") { inclusive = true }
                        launchSingleTop = true
                    }
                },
                onNavigateToMain = {
                    navController.navigate("main_app_screen") {
                        popUpTo("login_screen") { inclusive = true }
                        launchSingleTop = true
                    }
                },
                onNavigateToProfileMetrics = {
                    navController.navigate("profile_metrics_screen") {
                        // This pops by destination id 0, not by route. onNavigateToMain above
                        // pops up to "login_screen" instead.
                        popUpTo(0) { inclusive = true }
                        // launchSingleTop keeps a repeated tap from stacking a second metrics
                        // screen.
                        launchSingleTop = true
                    }
                },
                // Password recovery is pushed without popping anything. Its onBack relies on that
                // to pop back to the screen below.
                onNavigateToForgotPassword = { navController.navigate("password_recovery_screen") },
            )
        }
        composable("signup_screen") {
            SignUpScreenPlayHealth(
                onNavigateToLogin = {
                    navController.navigate("login_screen") {
                        popUpTo("signup_screen") { inclusive = true }
                    }
                },
                onNavigateToProfileSetup = {
                    navController.navigate("profile_setup_screen") {
                        popUpTo("signup_screen") { inclusive = true }
                    }
                },
            )
        }
        composable("password_recovery_screen") {
            // popBackStack returns to whatever pushed recovery, which from login leaves [login].
            PasswordRecoveryScreen(
                onNavigateBack = { navController.popBackStack() },
                onNavigateToLogin = {
                    navController.navigate("login_screen") {
                        // From [login, recovery], popping up to login inclusive empties both, then
                        // a fresh login is pushed, leaving just [login].
                        popUpTo("login_screen") { inclusive = true }
                    }
                },
            )
        }
        composable("profile_setup_screen") {
            // Scoped to this back stack entry, so it is cleared when profile setup is popped.
            val profileSetupViewModel: ProfileSetupViewModel = hiltViewModel()
            // Collected as Compose state, so the wizard recomposes each time the saving flag
            // changes.
            val saving by profileSetupViewModel.saving.collectAsState()
            // The loop stops at the first Activity in the wrapper chain.
            val activity = LocalContext.current.findActivity()
            // The arguments are positional: the saving flag, the save callback and then the exit
            // callback. Main opens only from saveProfile's completion callback. Exit finishes the
            // host Activity, or does nothing if no Activity was found.
            ProfileSetupWizard(
                saving,
                { state: ProfileSetupState ->
                    profileSetupViewModel.saveProfile(state) { navController.openMainFrom("profile_setup_screen") }
                },
                { activity?.finish() },
            )
        }
        composable("profile_metrics_screen") {
            // One lambda serves both of the screen's completion callbacks, so either way leads to
            // main with metrics removed.
            val onDone = { navController.openMainFrom("profile_metrics_screen") }
            ProfileMetricsScreen(navController, onDone, onDone)
        }
        composable("main_app_screen") {
            // The update gate view model comes from the root scope, not from this entry.
            MainAppWithBottomNav(navController, updateGateViewModel)
        }
    }
}

/**
 * Example: from [profile_setup_screen] the stack becomes [main_app_screen]; launchSingleTop avoids
 * a duplicate if main is already on top.
 */
private fun NavHostController.openMainFrom(route: String) {
    navigate("main_app_screen") {
        popUpTo(route) { inclusive = true }
        launchSingleTop = true
    }
}

/**
 * Because it is tailrec, the walk down baseContext runs as a loop. It yields null when the chain
 * ends in a Context that is neither an Activity nor a wrapper.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
