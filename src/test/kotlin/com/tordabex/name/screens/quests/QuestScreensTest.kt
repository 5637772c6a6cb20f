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
import com.tordabex.name.rewards.RewardEvent
import com.tordabex.name.screens.events.EventDetailScreen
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
    fun questsAreListedAndADoneOneIsClaimedWithItsRewardEvent() {
        backend.setQuestProgress(stack.userId, "daily_walk", 1)
        compose.setContent { QuestsScreen(remember { stack.questsViewModel() }, nav.navigator, null) }
        waitForText("Пробежка у реки")
        waitForText("Утренняя прогулка")

        compose.onNodeWithText("Забрать").performScrollTo().performClick()
        compose.waitUntil(10_000) { backend.claims(stack.userId).isNotEmpty() }
        assertEquals("daily_walk", backend.claims(stack.userId).single()["quest_id"])
        compose.waitUntil(10_000) { compose.waitForIdle(); stack.rewards.current.value != null }
        val reward = stack.rewards.current.value as RewardEvent.QuestCompleted
        assertEquals("Утренняя прогулка", reward.title)
        assertEquals(15, reward.xp)
    }

    @Test
    fun aClaimThatCannotReachTheServerSaysSo() {
        backend.setQuestProgress(stack.userId, "daily_walk", 1)
        compose.setContent { QuestsScreen(remember { stack.questsViewModel() }, nav.navigator, null) }
        waitForText("Забрать")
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
        assertEquals("record:PUSH_UPS,SQUATS:push_ups", nav.opened.last())
    }

    @Test
    fun aQuestOfTheListOpensItsDetail() {
        compose.setContent {
            val questId = nav.opened.lastOrNull()?.removePrefix("quest:")
            if (questId == null) {
                QuestsScreen(remember { stack.questsViewModel() }, nav.navigator, null)
            } else {
                QuestDetailScreen(remember(questId) { stack.questDetailViewModel(questId) }, nav.navigator, null)
            }
        }
        waitForText("Пробежка у реки")
        compose.onNodeWithText("Пробежка у реки").performClick()
        assertEquals(listOf("quest:side_run"), nav.opened.toList())
        // The detail shows the quest's progress and its reward.
        waitForText("0 / 3")
        compose.onNodeWithText("Награда").assertExists()
    }

    @Test
    fun theChapterCardOpensTheJournalWithTheLinesOfItsDoneQuests() {
        backend.seedChapter("ch1", 1, "Пробуждение")
        backend.seedQuest(
            "first_step", "Первый шаг", category = "MAIN", chapterId = "ch1",
            extra = mapOf("completion" to listOf(mapOf("speaker" to mapOf("id" to "mentor", "name" to "Наставник"), "text" to "Ты справился!"))),
        )
        backend.setQuestProgress(stack.userId, "first_step", 1)
        stack.claim("first_step")
        compose.setContent {
            val chapterId = nav.opened.lastOrNull()?.removePrefix("journal:")
            if (chapterId == null) {
                QuestsScreen(remember { stack.questsViewModel() }, nav.navigator, null)
            } else {
                StoryJournalScreen(remember(chapterId) { stack.journalViewModel(chapterId) }, nav.navigator)
            }
        }
        waitForText("Глава 1 · Пробуждение")
        compose.onNodeWithText("Глава 1 · Пробуждение").performClick()
        waitForText("Ты справился!")
        compose.onNodeWithText("Первый шаг").assertExists()
        compose.onNodeWithText("Наставник").assertExists()
    }

    @Test
    fun anEventIsJoinedAndItsQuestClaimed() {
        backend.seedEvent("winter", "Зимний марафон", extra = mapOf("description" to "Бегай всю зиму"))
        backend.seedQuest("snow_run", "Снежная пробежка", category = "EVENT", eventId = "winter", xp = 30)
        backend.setQuestProgress(stack.userId, "snow_run", 1)
        compose.setContent { EventDetailScreen(remember { stack.eventViewModel("winter") }, nav.navigator, null) }
        waitForText("Бегай всю зиму")

        // Before joining, the event shows its quests as previews, with nothing to claim.
        compose.onNodeWithText("Снежная пробежка").assertExists()
        compose.onNodeWithText("Приступить").performScrollTo().performClick()
        waitForText("Забрать")
        compose.onNodeWithText("Забрать").performScrollTo().performClick()
        compose.waitUntil(10_000) { backend.claims(stack.userId).isNotEmpty() }
        assertEquals("snow_run", backend.claims(stack.userId).single()["quest_id"])
    }
}
