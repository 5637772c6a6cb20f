/*
 * Renders the login screen under Robolectric on a fixed screen configuration, with its view model
 * from AuthScreenStack, and types into it the way a user would. It checks that a password under
 * eight characters is rejected on the device with a message, and that no login request reaches the
 * backend.
 */
package com.tordabex.name.screens

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xxhdpi")
class LoginScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val backend = BackendStandIn()
    private lateinit var stack: AuthScreenStack

    @Before
    fun setUp() {
        backend.start()
        stack = AuthScreenStack(ApplicationProvider.getApplicationContext(), backend)
    }

    @After
    fun tearDown() {
        backend.stop()
        stack.close()
    }

    private fun typeCredentials(email: String, password: String) {
        // Polls for up to ten seconds, idling Compose on each try, until both input fields exist;
        // typing any earlier would find fewer nodes.
        compose.waitUntil(10_000) { compose.waitForIdle(); compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size >= 2 }
        val fields = compose.onAllNodes(hasSetTextAction())
        // Fields are taken in semantics order: the first gets the address, the second the
        // password.
        fields[0].performTextInput(email)
        fields[1].performTextInput(password)
        compose.onNodeWithText("Войти").performScrollTo().performClick()
    }

    @Test
    fun aShortPasswordIsRefusedBeforeAnyRequest() {
        compose.setContent {
            // The screen's four callbacks are empty lambdas; only the view model takes part in
            // this test.
            LoginScreenPlayHealth({}, {}, {}, {}, authViewModel = stack.authViewModel())
        }
        // "abc1234" has seven characters, one short of the minimum.
        typeCredentials("hero@example.com", "abc1234")
        compose.onNodeWithText("Пароль должен быть не менее 8 символов").assertExists()
        assertFalse(backend.requests().any { it.path == "/api/auth/login" })
    }
}
