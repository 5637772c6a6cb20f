package com.tordabex.name.screens

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PasswordRecoveryScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theSupportAddressOpensAMailToSupportAndTheButtonReturnsToLogin() {
        var login = false
        compose.setContent { PasswordRecoveryScreen(onNavigateBack = {}, onNavigateToLogin = { login = true }) }

        compose.onNodeWithText("Напишите в поддержку", substring = true).performSemanticsAction(SemanticsActions.OnClick)
        val mail = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data?.scheme)

        compose.onNodeWithText("Вернуться ко входу").performClick()
        assertTrue(login)
    }
}
