/*
 * Seeds synced workouts through the app's own repository, then walks the history screens reached
 * from the profile tab. recordWorkouts() submits and syncs before the app launches, so the screens
 * show results the server has already returned. onProfile() opens the profile tab and scrolls its
 * vertical list to a label, and RecordWorkoutTest reuses it. The tests cover the list by type and
 * by day with a workout's detail, the reasons a workout earns no XP, quest history after a claimed
 * quest, and the history built from local rows without network.
 */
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
import com.tordabex.name.utils.FormatUtils
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Saves [workouts] (kind to minutes; a run of 30 and a ride of 45), performed [at], through the
 * app's repository and syncs them.
 */
fun AppTest.recordWorkouts(vararg workouts: Pair<String, Int> = arrayOf("RUNNING" to 30, "CYCLING" to 45), at: Instant = Instant.now()) = runBlocking {
    // Taken from the app component's provider, so the submissions go through the same repository
    // that the app uses.
    val activities = component.offlineFirstActivityRepositoryProvider.get()
    val submit = SubmitActivityUseCase(activities)
    // Every pair becomes one submission, all carrying the same clientTimestamp.
    for ((kind, minutes) in workouts) submit(SubmitActivityUseCase.Params(kind, minutes, null, 5, clientTimestamp = at))
    // getOrThrow() fails the test right here if the sync failed; each call syncs before it
    // returns, so separate calls reach the server in call order.
    activities.syncPendingActivities().getOrThrow()
}

/** The profile tab's vertical list. */
val profileList = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

/** Opens the profile tab and scrolls its list to [text]; [click] opens what it links. */
fun AppTest.onProfile(text: String, click: Boolean = false) {
    openTab("Профиль")
    waitFor(profileList)
    // runCatching turns a failed scroll, while the list or the item is not there yet, into another
    // poll for up to 15 seconds.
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
            // The two workouts recorded today are counted together.
            compose.onNodeWithText("2\u00A0тренировки", substring = true).assertExists()
            // Picking a type filters the list, so the ride disappears.
            compose.onNodeWithText("Бег").performClick()
            waitForText("30\u00A0мин", substring = true)
            compose.onNodeWithText("Велосипед").assertDoesNotExist()
            compose.onNodeWithText("30\u00A0мин", substring = true).performClick()
            waitForText("Расчёт награды", substring = true)
            // The warrior's stats from the run's 30 XP: a tenth to strength, a twentieth to endurance.
            compose.onNodeWithText("Сила").assertExists()
            compose.onNodeWithText("Выносливость").assertExists()
            // Worked numbers for the run's 30 XP: a tenth gives strength 3, and a twentieth gives
            // endurance 1.5, the value checked here.
            compose.onNodeWithText("1.5").assertExists()
            back()
            waitForText("30\u00A0мин", substring = true)
            back()

            waitForText("По дням")
            compose.onNodeWithText("По дням").performClick()
            waitForText("Активных дней: 1")
            // The number of today's date in the calendar opens that day's workouts.
            compose.onNodeWithText(LocalDate.now().dayOfMonth.toString()).performScrollTo().performClick()
            waitForText("Сегодня", substring = true)
            compose.onNodeWithText("Бег").assertExists()
            compose.onNodeWithText("Велосипед").assertExists()
        }
    }

    @Test
    fun anExhaustedAndATooOldWorkoutEarnNoXpAndTheirDetailsSayWhy() {
        // A run of 110 minutes spends the day's energy, so the next run finds none left; a ride
        // performed four days ago reaches the server only now.
        recordWorkouts("RUNNING" to 110)
        // Recorded in its own call, so the long run has already synced before this one is
        // submitted.
        recordWorkouts("RUNNING" to 20)
        // Four days back is past the three-day limit that the detail line names.
        recordWorkouts("CYCLING" to 30, at = Instant.now().minus(Duration.ofDays(4)))
        launch().use {
            openHistory()
            // For each type: filter, wait for its 0 XP card, open the detail, expand the reward
            // calculation to its reason line, then go back twice to the list.
            for ((kind, amount, line) in listOf(
                Triple("Бег", "20\u00A0мин", "• Энергия на сегодня закончилась — запись без опыта"),
                Triple("Велосипед", "30\u00A0мин", "• Запись старше 3 суток — в дневник без опыта"),
            )) {
                waitForText(kind)
                compose.onNodeWithText(kind).performClick()
                waitForText(FormatUtils.xpGain(0))
                compose.onNodeWithText(amount, substring = true).performClick()
                waitForText("Расчёт награды", substring = true)
                compose.onNodeWithText("Расчёт награды", substring = true).performClick()
                waitForText(line)
                back()
                back()
            }
        }
    }

    @Test
    fun questHistoryListsAClaimedQuest() {
        // A running quest that the recorded run completes, leaving a reward to claim.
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
        // Stopped after the sync, so the rows are on the phone while every later request fails.
        backend.stop()
        launch().use {
            openHistory()
            waitForText("Нет связи — показаны тренировки, сохранённые на телефоне")
            waitForText("Велосипед")
            compose.onNodeWithText("Бег").assertExists()
        }
    }
}
