/*
 * Drives the signed-in app through MainActivity against the test backend. Each test seeds the
 * backend first, then launches and reads the screen. Some tests finish by checking the requests or
 * acknowledgements that the backend recorded. Figures on screen come from what the backend stored,
 * so each expected string follows the server's own calculation rather than a copy of it written
 * into the test.
 */
package com.tordabex.name.screens.home

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import com.tordabex.name.AppTest
import com.tordabex.name.data.remote.dto.ActivitySubmitDto
import com.tordabex.name.utils.FormatUtils
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tab and the inbox from MainActivity, for a player signed in on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {
    @Test
    fun theDashboardShowsTheServersFiguresAndOpensTheNextQuest() {
        val uid = signedIn()
        backend.seedQuest("q_run", "Три пробежки", target = 3)
        runBlocking {
            component.provideActivityApiProvider.get()
                .submitActivity(ActivitySubmitDto("running", durationMin = 30, rpe = 5, clientTimestamp = Instant.now().toString()))
        }
        // The XP is read back from the one activity the backend kept for this user, so the
        // expected dashboard line and progress text follow whatever the server awarded for the
        // 30-minute run; single() fails if the submit stored none or more than one.
        val xp = backend.activities(uid).single()["xp_earned"] as Int
        launch().use {
            waitForText("Сегодня: 1 тренировка · 30 мин · ${FormatUtils.xpGain(xp)}")
            // Level 2 starts at 1000 XP (1000 × (level − 1)^1.5).
            compose.onNodeWithText("Воин · Ур. 1").assertExists()
            compose.onNodeWithText(FormatUtils.xpProgress(xp, 1000)).assertExists()
            compose.onNodeWithText("Осталось 70\u00a0%").assertExists()
            compose.onNodeWithText("Три пробежки").performScrollTo().performClick()
            // The run counted towards the quest.
            waitForText("1 / 3", substring = true)
        }
    }

    @Test
    fun theBannersCallToActionJoinsItsEvent() {
        signedIn()
        // Starting an hour ago and ending in three days puts the event in progress at launch,
        // which is what lets its banner offer the call to action.
        backend.seedEvent("ev_spring", "Весенний забег", startsAt = Instant.now().minus(Duration.ofHours(1)),
            endsAt = Instant.now().plus(Duration.ofDays(3)))
        backend.seedQuest("ev_run", "Весенняя пробежка", category = "EVENT", eventId = "ev_spring")
        launch().use {
            waitForText("Приступить")
            compose.onNodeWithText("Приступить").performScrollTo().performClick()
            // The event opens joined, with its quest to do.
            waitForText("Выполнено 0 из 1")
            // Checks that the backend actually received the join call, not only that the screen
            // changed.
            assertTrue(backend.requests().any { it.method == "POST" && it.path == "/api/events/ev_spring/join" })
        }
    }

    @Test
    fun theBellCountsTheUnreadAndTheInboxOpensAnItemsTargetAndMarksItRead() {
        signedIn()
        val now = Instant.now()
        // Items 21 down to 2 are published 21 to 2 hours ago, and the chapter at now, for 21
        // unread in all; newest first, the chapter is at index 0, "Новость 2" at index 1 and
        // "Новость 21" at index 20, which the scroll below relies on.
        for (i in 21 downTo 2) backend.seedInboxItem("Новость $i", "Текст $i", publishedAt = now.minus(Duration.ofHours(i.toLong())))
        val chapter = backend.seedInboxItem("Новая глава", "Открыта вторая глава", target = "quests", publishedAt = now)
        launch().use {
            val bell = hasContentDescription("Уведомления, 21", substring = true)
            waitFor(bell)
            // The count is in the bell's content description, and the node is looked up in the
            // unmerged tree that the matcher above was built for.
            compose.onNode(bell, useUnmergedTree = true).performClick()
            waitForText("Новая глава")
            waitFor(hasContentDescription("Непрочитанное"))
            // The 21st item is on the second page, which the footer at the end of the list loads.
            compose.onNode(hasScrollAction()).performScrollToIndex(20)
            waitForText("Новость 21")
            compose.onNode(hasScrollAction()).performScrollToIndex(0)
            compose.onNodeWithText("Новая глава").performClick()
            waitFor(tab("Квесты") and isSelected())
            // The ids in the recorded ack body are compared as Double values, so the chapter's id
            // is converted first; until keeps polling because the ack may arrive after the tab
            // switch.
            until {
                backend.acks().any { it["kind"] == "inbox_read" && chapter.toDouble() in (it["body"] as Map<*, *>)["ids"] as List<*> }
            }
        }
    }
}
