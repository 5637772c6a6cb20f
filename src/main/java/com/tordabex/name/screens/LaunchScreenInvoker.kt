/*
 * Captures the arguments of a launch screen call and, when invoked with a composer, calls
 * Okio.LaunchScreen again with them. The file-level suppression permits use of the ComposerImpl
 * and updateChangedFlags members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import okio.Okio

class LaunchScreenInvoker(
    private val onNavigateToMain: () -> Unit,
    private val onNavigateToLogin: () -> Unit,
    private val onNavigateToOnboarding: () -> Unit,
    private val isUserLoggedIn: Boolean,
    private val isOnboardingComplete: Boolean,
    private val showRetry: Boolean,
    private val showSplash: Boolean,
    private val onRetry: () -> Unit,
    private val onDismiss: () -> Unit,
    private val changed: Int
) : (ComposerImpl, Int) -> Unit {
    override fun invoke(composer: ComposerImpl, c: Int) {
        // The stored mask gets its lowest bit set and is passed through updateChangedFlags; the
        // incoming c argument is ignored.
        val changed2 = updateChangedFlags(this.changed or 1)
        Okio.LaunchScreen(
            onNavigateToMain,
            onNavigateToLogin,
            onNavigateToOnboarding,
            isUserLoggedIn,
            isOnboardingComplete,
            showRetry,
            showSplash,
            onRetry,
            onDismiss,
            composer,
            changed2
        )
    }
}
