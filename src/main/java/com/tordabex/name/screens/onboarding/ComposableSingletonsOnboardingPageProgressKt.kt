/*
 * Wraps OnboardingPageProgressContent as a shared composable lambda under a fixed integer key.
 */
package com.tordabex.name.screens.onboarding

import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsOnboardingPageProgressKt {
    @JvmField
    internal val lambda_1 = composableLambdaInstance(
        -1651427398, false, OnboardingPageProgressContent
    )
}
