/*
 * Hosts QuestsScreen directly in a compose rule, with a QuestsViewModel from QuestStack and a
 * RecordingNavigator in place of the app's navigation. Setup starts the backend and seeds two
 * quests before QuestStack signs up its player. Teardown stops the backend and releases the
 * database so the next test opens a new one.
 */
package com.tordabex.name.screens.quests

import android.app.Application
import androidx.compose.runtime.remember
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The quest screens as the main graph calls them, with their ViewModels against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xxhdpi")
class QuestScreensTest {
    @get:Rule
    val compose = createComposeRule()
    private val backend = BackendStandIn()
    private lateinit var stack: QuestStack
    private val nav = RecordingNavigator()

    @Before
    fun setUp() {
        backend.start()
        backend.seedQuest("daily_walk", "Утренняя прогулка", category = "DAILY", target = 1, xp = 15)
        backend.seedQuest("side_run", "Пробежка у реки", category = "SIDE", target = 3, xp = 40)
        stack = QuestStack(ApplicationProvider.getApplicationContext(), backend)
    }

    @After
    fun tearDown() {
        backend.stop()
        stack.close()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aClaimThatCannotReachTheServerSaysSo() {
        // Progress 1 against a target of 1 makes the daily quest claimable, which is what shows
        // the claim button.
        backend.setQuestProgress(stack.userId, "daily_walk", 1)
        compose.setContent { QuestsScreen(remember { stack.questsViewModel() }, nav.navigator, null) }
        waitForText("Забрать")
        // Stopping the backend after the list has loaded makes only the claim fail to reach the
        // server.
        backend.stop()
        compose.onNodeWithText("Забрать").performScrollTo().performClick()
        waitForText("Нет связи с сервером. Забрать награду можно, когда появится интернет.")
    }

    @Test
    fun aQuestsCtaOpensWhereItLeads() {
        backend.seedQuest(
            "push_ups", "Отжимания", category = "SIDE", target = 20, unit = "reps",
            extra = mapOf("cta" to mapOf("action" to "LOG_ACTIVITY", "activity_types" to listOf("PUSH_UPS", "SQUATS"))),
        )
        compose.setContent { QuestsScreen(remember { stack.questsViewModel() }, nav.navigator, null) }
        waitForText("Записать тренировку")
        compose.onNodeWithText("Записать тренировку").performScrollTo().performClick()
        // RecordingNavigator records "record:$types:$questId", so the screen must pass the CTA's
        // two activity types as "PUSH_UPS,SQUATS" together with the quest's own id.
        assertEquals("record:PUSH_UPS,SQUATS:push_ups", nav.opened.last())
    }
}
