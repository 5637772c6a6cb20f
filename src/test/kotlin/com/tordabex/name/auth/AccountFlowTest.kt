/*
 * Walks a fresh install through MainActivity's screens by tapping visible texts, then checks the
 * account the backend stored. launch starts a scenario that waits for the given first screen. A
 * second launch after the first one is closed shows what a restart opens, which depends on the
 * state the first run saved. Text fields are reached by position among the nodes with a set-text
 * action, so field indices follow the order of inputs on the current screen.
 */
package com.tordabex.name.auth

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.tordabex.name.AppTest
import com.tordabex.name.screens.validatePassword
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A fresh install from MainActivity: onboarding, sign up, the profile wizard and log in, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountFlowTest : AppTest() {
    private val onboarding = hasText("Далее")
    private val login = hasText("Войди в свой аккаунт")

    /**
     * The index counts only editable nodes in tree order, so a screen with fewer inputs, or a
     * reordered form, shifts which field each index hits.
     */
    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    private fun signUpWith(email: String, password: String) {
        waitFor(hasText("Начни своё приключение"))
        field(0).performTextInput("hero_1")
        field(1).performTextInput(email)
        field(2).performTextInput(password)
        field(3).performTextInput(password)
        // Only this consent and the leaderboard one below are tapped; the analytics one stays
        // unticked, which the consents map in the first test reflects.
        tap("Даю согласие на обработку персональных данных (обязательно)")
        tap("Показывать мой ник, уровень и очки в общем рейтинге игроков (по\u00A0желанию)")
        tap("Создать аккаунт")
    }

    @Test
    fun aNewPlayerSignsUpSetsUpTheProfileAndARestartOpensTheShell() {
        launch(firstScreen = onboarding).use {
            // Three taps on the onboarding button move past its pages before the start button
            // appears.
            repeat(3) { tap("Далее") }
            tap("Начать")
            signUpWith("hero@example.com", "secret123")

            tap("Начать")
            tap("Женский")
            compose.onNode(hasContentDescription("Раньше")).performClick()
            tap("Продолжить")
            tap("Продолжить")
            compose.onNode(hasContentDescription("Увеличить рост")).performClick()
            tap("Продолжить")
            tap("Набрать мышцы")
            tap("Умеренная активность")
            tap("Маг")
            tap("Продолжить")
            tap("Завершить настройку")
            // Reaching the main tab means the wizard's last step was saved and the shell opened.
            waitFor(tab("Главная"))

            val account = backend.accounts().single()
            assertEquals("hero_1", account["username"])
            // Only the two tapped consents are true; analytics_consent stays false.
            assertEquals(mapOf("pdn_consent" to true, "analytics_consent" to false, "leaderboard_consent" to true), account["consents"])
            // The class option tapped in the wizard is stored as WIZARD.
            assertEquals("WIZARD", account["character_class"])
            @Suppress("UNCHECKED_CAST")
            val profile = account["profile_blob"] as Map<String, Any?>
            // Gson reads untyped JSON numbers as Double, so the year, weight and height compare as
            // 1994.0, 70.0 and 171.0.
            assertEquals(listOf("FEMALE", 1994.0, 70.0, 171.0, "BUILD_MUSCLE", "MODERATE"),
                listOf("sex", "birth_year", "weight", "height_cm", "fitness_goal", "activity_level").map { profile[it] })

        }
        // A new start goes straight to the shell.
        launch().close()
    }

    @Test
    fun afterTheTourLogInShowsTheErrorOfAWrongPasswordAndTheRightOneAsksForTheBodyThenOpensTheShell() {
        backend.createUser("hero@example.com", "secret123", "hero")
        launch(firstScreen = onboarding).use {
            tap("Пропустить")
            waitFor(login)
        }
        // The tour is shown once: the next start opens login.
        launch(firstScreen = login).use {
            field(0).performTextInput("hero@example.com")
            field(1).performTextInput("wrongpass1")
            tap("Войти")
            waitFor(hasText("Неверная почта или пароль"))

            // performTextReplacement clears the wrong password first, whereas performTextInput
            // would append to it.
            field(1).performTextReplacement("secret123")
            tap("Войти")
            // The account has no body metrics yet, so login asks for them before the shell.
            waitFor(hasText("Параметры тела"))
            // Matching the text together with a click action picks the selector rather than any
            // other node with the same text.
            compose.onNode(hasText("Пол") and hasClickAction()).performClick()
            tap("Мужской")
            // On this form the three fields are birth year, weight and height, in that order.
            field(0).performTextInput("1990")
            field(1).performTextInput("80")
            field(2).performTextInput("182")
            tap("Сохранить")
            waitFor(tab("Главная"))
            @Suppress("UNCHECKED_CAST")
            val profile = backend.accounts().single()["profile_blob"] as Map<String, Any?>
            // The profile now holds the sex and the numbers entered on the body form.
            assertEquals(listOf("MALE", 80.0, 182.0), listOf("sex", "weight", "height_cm").map { profile[it] })
        }
    }

    @Test
    fun passwordHelpSendsTheUserToSupportAndBackToLogin() {
        launch(firstScreen = onboarding).use {
            tap("Пропустить")
            tap("Забыли пароль?")
            // The click action is sent to the node whose text contains this phrase, rather than
            // matched by its exact text.
            compose.onNodeWithText("Напишите в поддержку", substring = true).performSemanticsAction(SemanticsActions.OnClick)
            // Robolectric records the intent the app started, so no mail app needs to handle it.
            val mail = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_SENDTO, mail.action)
            assertEquals("mailto", mail.data?.scheme)
            tap("Вернуться ко входу")
            waitFor(login)
            // Login is the only screen left, so Back leaves the app.
            it.onActivity { activity ->
                activity.onBackPressedDispatcher.onBackPressed()
                assertTrue(activity.isFinishing)
            }
        }
    }

    @Test
    fun anEmptyEmailAndAShortPasswordAreRefusedWithTheirMessages() {
        launch(firstScreen = onboarding).use {
            repeat(3) { tap("Далее") }
            tap("Начать")
            // An empty email and a seven-character password, entered in both password fields.
            signUpWith("", "abc1234")
            waitFor(hasText("Введи почту"))
            // The expected message comes from validatePassword itself, so the test follows its
            // wording; the !! also requires the validator to reject this password.
            compose.onNodeWithText(validatePassword("abc1234").second!!).assertExists()
            // No register request means the form was refused before any network call.
            assertFalse(backend.requests().any { it.path == "/api/auth/register" })
        }
    }
}
