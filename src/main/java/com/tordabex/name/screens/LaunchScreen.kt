/*
 * Splash composable that animates the logo, watches for a load timeout and navigates once its
 * state allows it. Three effects share screenState. The animation and timeout effects are keyed on
 * attempt, so a retry restarts both of them. The navigation effect is keyed on screenState, so it
 * reruns on every state change. The retry button takes the spinner's place when the state is
 * Offline or the caller passes showRetry.
 */
package com.tordabex.name.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Splash at start: plays the logo animation, then routes by the launch state (logged in → main,
 * onboarding done → login, else onboarding). After 10 s of loading it offers a retry.
 */
@Composable
fun LaunchScreen(
    onNavigateToOnboarding: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onNavigateToMain: () -> Unit,
    isUserLoggedIn: Boolean,
    isOnboardingComplete: Boolean,
    showRetry: Boolean = false,
    showSplash: Boolean = false,
    onRetry: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) {
    // Starts at Loading and is handed to the helpers, which may change it; it is remembered
    // without a key, so recompositions keep it.
    val screenState = remember { mutableStateOf(LaunchScreenState.Loading) }
    // The logo starts fully transparent and at 80% scale, and playLaunchAnimations animates it
    // from there.
    val logoAlpha = remember { Animatable(0f) }
    val logoScale = remember { Animatable(0.8f) }
    // The same host goes to the Scaffold below and to watchLaunchTimeout, so the timeout watch can
    // show snackbars here.
    val snackbarHostState = remember { SnackbarHostState() }
    // This value serves only as an effect key, and incrementing it is what restarts the keyed
    // effects.
    val attempt = remember { mutableIntStateOf(0) }
    // A retry cancels the running animation and starts a new one on the same Animatables, which
    // this code does not reset to their start values.
    LaunchedEffect(attempt.intValue) { playLaunchAnimations(logoAlpha, logoScale, screenState) }
    // Shares the attempt key, so the timeout watch also starts over on each retry.
    LaunchedEffect(attempt.intValue) { watchLaunchTimeout(snackbarHostState, screenState) }
    // Each state change cancels the previous call and reruns it. The login flags are captured when
    // the effect launches, so a change in them alone does not rerun it.
    LaunchedEffect(screenState.value) {
        navigateWhenReady(
            screenState,
            isUserLoggedIn,
            isOnboardingComplete,
            onNavigateToMain,
            onNavigateToLogin,
            onNavigateToOnboarding,
        )
    }
    // The Scaffold padding comes after the background, so the dark color fills the whole screen
    // while the content stays inside the insets.
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        Box(
            modifier = Modifier.fillMaxSize().background(PlayHealthColors.DarkBackground).padding(padding),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Reading logoAlpha.value and logoScale.value during composition recomposes this
                // Text on every animation frame.
                Text(
                    text = "Играй-Здоровей",
                    style = PlayHealthTextStyles.H1,
                    color = PlayHealthColors.TextPrimary,
                    modifier = Modifier.alpha(logoAlpha.value).scale(logoScale.value),
                )
                Spacer(Modifier.height(32.dp))
                // showRetry from the caller keeps the button visible even after a retry has reset
                // the state to Loading.
                if (screenState.value == LaunchScreenState.Offline || showRetry) {
                    // If Analytics.delegate is null, the retry event is not logged, and the reset
                    // and callback still run.
                    TextButton(onClick = {
                        Analytics.delegate?.logEvent(emptyMap(), "ph_launch_retry")
                        // Resets to Loading before the callback runs.
                        screenState.value = LaunchScreenState.Loading
                        attempt.intValue++
                        onRetry?.invoke()
                    }) {
                        Text("Повторить", color = PlayHealthColors.ElectricBlue)
                    }
                } else {
                    // asState() passes a read-only view, so the indicator follows the logo's scale
                    // but cannot animate it.
                    LaunchLoadingIndicator(logoScale.asState())
                }
            }
        }
    }
}

/** The spinner under the logo; it scales with the logo. */
@Composable
private fun LaunchLoadingIndicator(scale: androidx.compose.runtime.State<Float>) {
    // Reading scale.value here subscribes this composition to the state, so each new
    // value recomposes the indicator.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // Scale comes after size, so the indicator is drawn larger or smaller while its 48dp
        // layout size stays fixed.
        CircularProgressIndicator(
            modifier = Modifier.size(48.dp).scale(scale.value),
            color = PlayHealthColors.ElectricBlue,
            strokeWidth = 4.dp,
        )

        Spacer(
            modifier = Modifier
                .height(16.dp),
        )

        Text(
            text = "Загрузка...",
            color = PlayHealthColors.TextSecondary,
            style = com.tordabex.name.ui.theme.PlayHealthTextStyles.Body,
        )
    }
}
