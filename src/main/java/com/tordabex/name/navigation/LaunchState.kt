package com.tordabex.name.navigation

/** What the launch screen routes by: [loadLaunchState] reads it at start. */
data class LaunchState(
    val isUserLoggedIn: Boolean,
    val isOnboardingComplete: Boolean,
    val isProfileSetupComplete: Boolean,
)
