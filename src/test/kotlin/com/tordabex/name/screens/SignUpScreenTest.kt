package com.tordabex.name.screens

import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xxhdpi")
class SignUpScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val backend = BackendStandIn()
    private lateinit var stack: AuthScreenStack
    private var signedUp = false

    @Before
    fun setUp() {
        backend.start()
        stack = AuthScreenStack(ApplicationProvider.getApplicationContext(), backend)
        compose.setContent {
            SignUpScreenPlayHealth(onNavigateToLogin = {}, onNavigateToProfileSetup = { signedUp = true }, authViewModel = stack.authViewModel())
        }
    }

    @After
    fun tearDown() {
        backend.stop()
        stack.close()
    }

    private fun fillIn(nickname: String, email: String, password: String) {
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(nickname)
        fields[1].performTextInput(email)
        fields[2].performTextInput(password)
        fields[3].performTextInput(password)
        compose.onNodeWithText("Даю согласие на обработку персональных данных (обязательно)").performScrollTo().performClick()
        compose.onNodeWithText("Показывать мой ник", substring = true).performScrollTo().performClick()
        compose.onNode(hasText("Создать аккаунт") and hasClickAction()).performScrollTo().performClick()
    }

    @Test
    fun signingUpCreatesTheAccountWithItsNicknameAndConsentsAndMovesOn() {
        fillIn("hero_1", "hero@example.com", "secret123")
        compose.waitUntil(10_000) { compose.waitForIdle(); signedUp }

        val account = backend.accounts().single()
        assertEquals("hero@example.com", account["email"])
        assertEquals("hero_1", account["username"])
        assertEquals(mapOf("pdn_consent" to true, "analytics_consent" to false, "leaderboard_consent" to true), account["consents"])
    }

    @Test
    fun anEmptyEmailAndAShortPasswordAreRefusedWithoutARequest() {
        fillIn("hero_1", "", "abc1234")
        compose.onNodeWithText("Введи почту").assertExists()
        compose.onNodeWithText(validatePassword("abc1234").second!!).assertExists()
        assertFalse(signedUp)
        assertFalse(backend.requests().any { it.path == "/api/auth/register" })
    }
}
