package com.tordabex.name.screens.history

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.GameStack
import com.tordabex.name.domain.model.HistoryRange
import com.tordabex.name.domain.usecase.activity.SubmitActivityUseCase
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The history screens as the profile graph opens them (the summary, a type's or a day's list, a
 * workout's detail), with their ViewModels against the stand-in, after two workouts were synced.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xxhdpi")
class HistoryScreensTest {
    @get:Rule
    val compose = createComposeRule()
    private val backend = BackendStandIn()
    private lateinit var stack: GameStack

    @Before
    fun setUp() = runBlocking {
        backend.start()
        stack = GameStack(ApplicationProvider.getApplicationContext(), backend)
        stack.signIn()
        val submit = SubmitActivityUseCase(stack.activities)
        submit(SubmitActivityUseCase.Params("RUNNING", 30, null, 5, clientTimestamp = Instant.now()))
        submit(SubmitActivityUseCase.Params("CYCLING", 45, null, 5, clientTimestamp = Instant.now()))
        stack.activities.syncPendingActivities().getOrThrow()
        Unit
    }

    @After
    fun tearDown() {
        backend.stop()
        stack.close()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** The graph's three routes in one host: the summary, then a list, then a detail. */
    private fun showHistory() = compose.setContent {
        var list by remember { mutableStateOf<Pair<String?, HistoryRange>?>(null) }
        var detail by remember { mutableStateOf<String?>(null) }
        val open = list
        when {
            detail != null -> ActivityDetailScreen(
                remember { ActivityDetailViewModel(stack.history, SavedStateHandle(mapOf("activityId" to detail))) }, {},
            )
            open != null -> HistoryListScreen(
                remember {
                    HistoryListViewModel(stack.history, SavedStateHandle(mapOf(
                        "type" to (open.first ?: "ALL"), "from" to open.second.from?.toString(), "to" to open.second.to?.toString())))
                },
                {}, { detail = it },
            )
            else -> HistoryScreen(remember { HistoryViewModel(stack.history) }, {}, { type, range -> list = type to range }, { detail = it }, {})
        }
    }

    @Test
    fun theSummaryListsTheWorkoutsByTypeAndATypeOpensItsWorkoutsAndTheirDetail() {
        showHistory()
        waitForText("Велосипед")
        compose.onNodeWithText("2\u00A0тренировки", substring = true).assertExists()
        compose.onNodeWithText("Бег").performClick()
        waitForText("30\u00A0мин")
        compose.onNodeWithText("Велосипед").assertDoesNotExist()
        compose.onNodeWithText("30\u00A0мин", substring = true).performClick()
        waitForText("Расчёт награды")
    }

    @Test
    fun byDayTheCalendarOpensTheDaysWorkouts() {
        showHistory()
        waitForText("Велосипед")
        compose.onNodeWithText("По дням").performClick()
        waitForText("Активных дней: 1")
        compose.onNodeWithText(LocalDate.now().dayOfMonth.toString()).performScrollTo().performClick()
        waitForText("Сегодня")
        compose.onNodeWithText("Бег").assertExists()
        compose.onNodeWithText("Велосипед").assertExists()
    }

    @Test
    fun withoutNetworkTheSummaryIsBuiltFromTheWorkoutsOnThePhone() {
        backend.stop()
        showHistory()
        waitForText("Нет связи — показаны тренировки, сохранённые на телефоне")
        waitForText("Велосипед")
        compose.onNodeWithText("Бег").assertExists()
    }
}
