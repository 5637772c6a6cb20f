package com.tordabex.name.screens.history

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import com.tordabex.name.AppTest
import com.tordabex.name.domain.usecase.activity.SubmitActivityUseCase
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Saves a run of 30 minutes and a ride of 45 through the app's repository and syncs them. */
fun AppTest.recordWorkouts() = runBlocking {
    val activities = component.offlineFirstActivityRepositoryProvider.get()
    val submit = SubmitActivityUseCase(activities)
    submit(SubmitActivityUseCase.Params("RUNNING", 30, null, 5, clientTimestamp = Instant.now()))
    submit(SubmitActivityUseCase.Params("CYCLING", 45, null, 5, clientTimestamp = Instant.now()))
    activities.syncPendingActivities().getOrThrow()
}

/** The profile tab's vertical list. */
val profileList = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

/** Opens the profile tab and scrolls its list to [text]; [click] opens what it links. */
fun AppTest.onProfile(text: String, click: Boolean = false) {
    openTab("Профиль")
    waitFor(profileList)
    compose.waitUntil(15_000) { runCatching { compose.onNode(profileList).performScrollToNode(hasText(text)) }.isSuccess }
    if (click) compose.onNodeWithText(text).performClick()
}

/** Workout and quest history from the profile tab, for a player with two synced workouts. */
@RunWith(RobolectricTestRunner::class)
class HistoryScreensTest : AppTest() {
    @Before
    fun setUp() {
        signedIn()
    }

    private fun back() = compose.onNode(hasContentDescription("Назад")).performClick()

    private fun openHistory() = onProfile("Вся история", click = true)

    @Test
    fun historyListsTheWorkoutsByTypeAndByDayAndAWorkoutOpensItsDetail() {
        recordWorkouts()
        launch().use {
            openHistory()
            waitForText("Велосипед")
            compose.onNodeWithText("2\u00A0тренировки", substring = true).assertExists()
            compose.onNodeWithText("Бег").performClick()
            waitForText("30\u00A0мин", substring = true)
            compose.onNodeWithText("Велосипед").assertDoesNotExist()
            compose.onNodeWithText("30\u00A0мин", substring = true).performClick()
            waitForText("Расчёт награды", substring = true)
            back()
            waitForText("30\u00A0мин", substring = true)
            back()

            waitForText("По дням")
            compose.onNodeWithText("По дням").performClick()
            waitForText("Активных дней: 1")
            compose.onNodeWithText(LocalDate.now().dayOfMonth.toString()).performScrollTo().performClick()
            waitForText("Сегодня", substring = true)
            compose.onNodeWithText("Бег").assertExists()
            compose.onNodeWithText("Велосипед").assertExists()
        }
    }

    @Test
    fun questHistoryListsAClaimedQuest() {
        backend.seedQuest("q_run", "Утренняя пробежка", activityTypes = listOf("RUNNING"))
        recordWorkouts()
        launch().use {
            openTab("Квесты")
            waitFor(hasText("Забрать"))
            compose.onNodeWithText("Забрать").performClick()
            waitForText("КВЕСТ ВЫПОЛНЕН")
            compose.onNodeWithText("Продолжить").performClick()
            onProfile("История заданий", click = true)
            waitForText("История заданий")
            waitForText("Утренняя пробежка")
        }
    }

    @Test
    fun withoutNetworkTheHistoryIsBuiltFromTheWorkoutsOnThePhone() {
        recordWorkouts()
        backend.stop()
        launch().use {
            openHistory()
            waitForText("Нет связи — показаны тренировки, сохранённые на телефоне")
            waitForText("Велосипед")
            compose.onNodeWithText("Бег").assertExists()
        }
    }
}
