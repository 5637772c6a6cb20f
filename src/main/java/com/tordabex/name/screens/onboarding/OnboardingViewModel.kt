/*
 * Onboarding ViewModel that only holds the app preferences passed in.
 */
package com.tordabex.name.screens.onboarding

import androidx.lifecycle.ViewModel
import com.tordabex.name.config.AppPreferences

class OnboardingViewModel(
    val appPreferences: AppPreferences,
) : ViewModel()
