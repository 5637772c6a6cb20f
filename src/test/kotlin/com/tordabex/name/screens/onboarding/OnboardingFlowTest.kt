package com.tordabex.name.screens.onboarding

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.tordabex.name.config.AppPreferences
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xxhdpi")
class OnboardingFlowTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun goingThroughTheTourOpensSignUpAndRecordsTheTourAsDone() {
        val preferences = AppPreferences(ApplicationProvider.getApplicationContext())
        var signUp = false
        var login = false
        compose.setContent {
            OnboardingFlow(onNavigateToSignUp = { signUp = true }, onNavigateToLogin = { login = true }, viewModel = OnboardingViewModel(preferences))
        }

        repeat(3) { compose.onNodeWithText("Далее").performClick() }
        compose.onNodeWithText("Соревнуйся с другими").assertExists()
        assertFalse(preferences.prefs.getBoolean("onboarding_completed", false))
        compose.onNodeWithText("Начать").performClick()

        assertTrue(signUp)
        assertFalse(login)
        assertTrue(preferences.prefs.getBoolean("onboarding_completed", false))
    }
}
