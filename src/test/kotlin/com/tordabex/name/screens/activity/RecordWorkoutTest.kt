/*
 * Drives the whole app through AppTest. A signed-in user opens the recorder from the shell's
 * central button, picks a workout, waits for the reward preview and saves. Saved workouts become
 * local activity rows with a sync status, and the activity_sync unique work that the save enqueues
 * is released through the WorkManager test driver so the rows reach the backend and turn SYNCED.
 * The second test covers the repeat prompt and an empty amount. awaitUntil advances the main
 * looper, because both the preview and the saved card wait on timers.
 */
package com.tordabex.name.screens.activity

import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.tordabex.name.AppTest
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.screens.history.onProfile
import com.tordabex.name.utils.FormatUtils
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Recording workouts from the shell's central button, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RecordWorkoutTest : AppTest() {
    private lateinit var uid: String

    @Before
    fun setUp() {
        // Called before signedIn(), so the test driver used below controls the work that saves
        // enqueue.
        useTestWorkManager()
        uid = signedIn()
    }

    /** Runs the main looper's clock on (the preview waits out a debounce, the saved card a delay) until [done]. */
    private fun awaitUntil(done: () -> Boolean) = compose.waitUntil(15_000) {
        // Each poll advances the paused main looper's clock by 100 ms and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    /**
     * Searches the unmerged tree with substring matching, so text held inside merged nodes is
     * found too.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true), true).fetchSemanticsNodes().isNotEmpty()

    /**
     * Throws if no database is open, because of the !! on INSTANCE.
     */
    private fun rows() = runBlocking { AppDatabase.INSTANCE!!.activityDao().getUserActivities(uid) }

    private fun openRecorder() {
        compose.onNode(hasContentDescription("Создать сообщение, кнопка")).performClick()
        waitForText("Новая тренировка")
    }

    private fun save() = compose.onNodeWithText("Записать тренировку").performScrollTo().performClick()

    @Test
    fun twoWorkoutsOfDifferentTypesAreSavedSyncedAndShownInHistory() {
        launch().use {
            openRecorder()
            // Picking a run alone already yields the 30 XP preview, so 30 minutes is where the
            // duration starts.
            compose.onNodeWithText("Бег").performClick()
            // The stand-in's estimate: a minute or two repetitions earn one XP, a minute costs one energy point.
            awaitUntil { shown(FormatUtils.xpGain(30)) }
            compose.onNodeWithText("45\u00a0мин").performClick()
            awaitUntil { shown(FormatUtils.xpGain(45)) }
            // Worked numbers: 45 minutes cost 45 energy, and 100 − 45 leaves the 55 the line
            // shows.
            compose.onNodeWithText("\u221245\u00a0% энергии · останется 55\u00a0%").assertExists()
            save()
            awaitUntil { shown("Тренировка записана!") }
            awaitUntil { !shown("Новая тренировка") }

            openRecorder()
            compose.onNodeWithText("Отжимания").performScrollTo().performClick()
            // 20 repetitions at two per XP give the 10 XP awaited next.
            compose.onNode(hasSetTextAction()).performTextInput("20")
            awaitUntil { shown(FormatUtils.xpGain(10)) }
            save()
            awaitUntil { !shown("Новая тренировка") }
            // Both rows stay PENDING until the sync worker runs below.
            assertEquals(listOf("PENDING", "PENDING"), rows().map { it.syncStatus })
            // The save keeps the estimate the preview showed for the same input.
            assertEquals(45 to 45, rows().single { it.activityType == "RUNNING" }.run { previewXp to previewEnergy })

            // The sync worker, as the save enqueued it, runs once its delay is over and the network is there.
            val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("activity_sync").get().single()
            WorkManagerTestInitHelper.getTestDriver(app)!!.run {
                // Both the delay and the constraints are marked as met, so the work can run.
                setInitialDelayMet(work.id)
                setAllConstraintsMet(work.id)
            }
            awaitUntil { backend.activities(uid).size == 2 }
            val sent = backend.activities(uid).associateBy { it["type"] }
            // Matched by type: the run's 45 minutes go out as duration_min and the push-ups' 20 as
            // repetitions.
            assertEquals(45, sent.getValue("RUNNING")["duration_min"])
            assertEquals(20, sent.getValue("PUSH_UPS")["repetitions"])
            awaitUntil { rows().all { it.syncStatus == "SYNCED" } }

            // History is reached from the profile tab.
            onProfile("Вся история", click = true)
            waitForText("Отжимания")
            compose.onNodeWithText("Бег").assertExists()
        }
    }

    @Test
    fun aRepeatWithinTwoMinutesIsSavedOnlyOnceConfirmedAndAnEmptyAmountIsRefused() {
        launch().use {
            openRecorder()
            compose.onNodeWithText("Бег").performClick()
            awaitUntil { shown(FormatUtils.xpGain(30)) }
            save()
            awaitUntil { !shown("Новая тренировка") }

            // The same type and duration again: a prompt, and nothing saved until it is confirmed.
            openRecorder()
            compose.onNodeWithText("Бег").performClick()
            awaitUntil { shown(FormatUtils.xpGain(30)) }
            save()
            // The same type and 30 minutes saved again within two minutes brings up the duplicate
            // prompt.
            awaitUntil { shown("Такая же запись (Бег · 30\u00a0мин) была") }
            // Matched only inside the dialog, so a Cancel elsewhere on screen is never clicked.
            compose.onNode(hasText("Отмена") and hasAnyAncestor(isDialog())).performClick()
            awaitUntil { !shown("Такая же запись") }
            assertEquals(1, rows().size)

            // Repetitions left empty: no preview and no save.
            compose.onNodeWithText("Отжимания").performScrollTo().performClick()
            compose.onNodeWithText("Записать тренировку").performScrollTo().assertIsNotEnabled()
            compose.onNodeWithText("Ожидаемая награда").assertDoesNotExist()

            compose.onNodeWithText("Бег").performScrollTo().performClick()
            awaitUntil { shown(FormatUtils.xpGain(30)) }
            save()
            awaitUntil { shown("Такая же запись") }
            // Confirming the prompt saves the repeat as a second row.
            compose.onNodeWithText("Добавить").performClick()
            awaitUntil { rows().size == 2 }
        }
    }
}
