/*
 * Checks that a loading PlayHealthPrimaryButton shows its loading label instead of its text, is
 * disabled, and ignores taps.
 */
package com.tordabex.name.ui.components

import android.app.Application
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayHealthButtonTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun loadingButtonShowsTheLoadingLabelAndIgnoresTaps() {
        var clicks = 0
        compose.setContent { PlayHealthPrimaryButton(text = "Войти", onClick = { clicks++ }, isLoading = true) }
        // Clicking the disabled node must leave the counter at 0.
        compose.onNodeWithText("Загрузка...").assertIsNotEnabled().performClick()
        assertEquals(0, clicks)
    }
}
