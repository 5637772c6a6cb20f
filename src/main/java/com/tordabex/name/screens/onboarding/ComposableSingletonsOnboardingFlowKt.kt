/*
 * Holds one shared composable lambda that the onboarding pager calls with each page index. Indices
 * 0 to 3 render the hero, activity, progress and social pages in that order, and any other index
 * renders an empty page.
 */
package com.tordabex.name.screens.onboarding

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsOnboardingFlowKt {
    // Pager content: one onboarding page per index, nothing for any other index.
    @JvmField
    internal val lambda_1 = composableLambdaInstance(
        -195913876,
        false,
        @Composable { _: PagerScope, page: Int ->
            when (page) {
                // Reordering these branches reorders the pages the user swipes through.
                0 -> {
                    OnboardingPageHero()
                }
                1 -> {
                    OnboardingPageActivity()
                }
                2 -> {
                    OnboardingPageProgress()
                }
                3 -> {
                    OnboardingPageSocial()
                }
                else -> {
                }
            }
        }
    )
}
