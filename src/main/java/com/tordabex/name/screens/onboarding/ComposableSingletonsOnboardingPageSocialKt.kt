/*
 * Wraps OnboardingPageSocialContent as a shared composable lambda under a fixed integer key.
 */
package com.tordabex.name.screens.onboarding

import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsOnboardingPageSocialKt {
    @JvmField
    internal val lambda_1 = composableLambdaInstance(
        38590706, false, OnboardingPageSocialContent
    )
}
