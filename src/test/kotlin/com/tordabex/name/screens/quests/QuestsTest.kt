/*
 * Runs the quests tab, a quest's detail, a chapter journal and an event page through MainActivity
 * for a signed-in player. Each test seeds quests, chapters or events on the backend. Where a test
 * needs a done quest, it sets progress and claims through the app's API before launch. The event
 * test enters through a push link instead of the tab and finishes by checking the claim the
 * backend recorded.
 */
package com.tordabex.name.screens.quests

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.tordabex.name.AppTest
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The quests tab, a quest's detail, a chapter's journal and an event from MainActivity, for a
 * player signed in on the backend stand-in (the list and a claim with its reward overlay:
 * navigation/MainShellTest).
 */
@RunWith(RobolectricTestRunner::class)
class QuestsTest : AppTest() {
    @Test
    fun aQuestOfTheListOpensItsDetail() {
        signedIn()
        backend.seedQuest("side_run", "Пробежка у реки", category = "SIDE", target = 3, xp = 40)
        launch().use {
            openTab("Квесты")
            waitForText("Пробежка у реки")
            compose.onNodeWithText("Пробежка у реки").performClick()
            // The detail shows no progress against the seeded target of 3, along with the reward
            // section.
            waitForText("0 / 3", substring = true)
            compose.onNodeWithText("Награда").assertExists()
        }
    }

    @Test
    fun theChapterCardOpensTheJournalWithTheLinesOfItsDoneQuests() {
        val uid = signedIn()
        backend.seedChapter("ch1", 1, "Пробуждение")
        backend.seedQuest(
            "first_step", "Первый шаг", category = "MAIN", chapterId = "ch1",
            extra = mapOf("completion" to listOf(mapOf("speaker" to mapOf("id" to "mentor", "name" to "Наставник"), "text" to "Ты справился!"))),
        )
        backend.setQuestProgress(uid, "first_step", 1)
        // Claiming before launch makes the quest done on the server, so the chapter's journal
        // already includes its completion line.
        runBlocking { component.provideQuestApiProvider.get().claimQuestReward("first_step") }
        launch().use {
            openTab("Квесты")
            waitForText("Глава 1 · Пробуждение")
            compose.onNodeWithText("Глава 1 · Пробуждение").performClick()
            waitForText("Ты справился!")
            compose.onNodeWithText("Первый шаг").assertExists()
            compose.onNodeWithText("Наставник").assertExists()
        }
    }

    @Test
    fun anEventIsJoinedAndItsQuestClaimed() {
        val uid = signedIn()
        // Started an hour ago with no end passed, the event is running when the app opens it.
        backend.seedEvent("winter", "Зимний марафон", startsAt = Instant.now().minus(Duration.ofHours(1)),
            extra = mapOf("description" to "Бегай всю зиму"))
        backend.seedQuest("snow_run", "Снежная пробежка", category = "EVENT", eventId = "winter", xp = 30)
        // With progress already at 1, the quest can be claimed as soon as the event is joined,
        // which the test then does.
        backend.setQuestProgress(uid, "snow_run", 1)
        // The event's notification opens it, not joined yet: its quest shows as a preview.
        launch("igray://push?target=event:winter", firstScreen = hasText("Бегай всю зиму")).use {
            compose.onNodeWithText("Снежная пробежка").assertExists()
            compose.onNodeWithText("Приступить").performScrollTo().performClick()
            waitForText("Забрать")
            compose.onNodeWithText("Забрать").performScrollTo().performClick()
            // until polls because the claim request may still be in flight after the tap; single()
            // then requires exactly one recorded claim.
            until { backend.claims(uid).isNotEmpty() }
            assertEquals("snow_run", backend.claims(uid).single()["quest_id"])
        }
    }
}
