/*
 * Sends the user to exactly one destination once the launch state is Ready; in any other state it
 * does nothing.
 */
package com.tordabex.name.screens

import androidx.compose.runtime.MutableState

fun navigateWhenReady(
    screenState: MutableState<LaunchScreenState>,
    isUserLoggedIn: Boolean,
    isOnboardingComplete: Boolean,
    onNavigateToMain: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onNavigateToOnboarding: () -> Unit
) {
    if (screenState.value == LaunchScreenState.Ready) {
        when {
            // Being logged in wins over onboarding, so a logged-in user goes to main whatever
            // isOnboardingComplete says.
            isUserLoggedIn -> onNavigateToMain()
            isOnboardingComplete -> onNavigateToLogin()
            else -> onNavigateToOnboarding()
        }
    }
}
