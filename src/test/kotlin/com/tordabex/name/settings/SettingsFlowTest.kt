/*
 * Runs settings, legal documents, about, logout, account deletion, quiet hours and the required
 * update gate through MainActivity for a player signed in before each test. WorkManager is
 * switched to its test version before sign-in, so tests drive queued work themselves with runWork
 * or the test driver. They then check the backend or the local database. Push handling is
 * exercised without the UI: a message is handed to the push client and the app's push service is
 * started by hand. The class-level hooks set the system property that turns push on.
 */
package com.tordabex.name.settings

import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.tordabex.name.AppTest
import com.tordabex.name.push.RuStorePushService
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.rustore.sdk.pushclient.RuStorePushClient
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService

/** Settings, legal documents, about, the account's end and the update gate, from MainActivity for a signed-in player. */
@RunWith(RobolectricTestRunner::class)
class SettingsFlowTest : AppTest() {
    private lateinit var uid: String

    @Before
    fun setUp() {
        useTestWorkManager() // the sign-in's work too
        uid = signedIn()
    }

    private fun openSettings() {
        openTab("Профиль")
        compose.onNode(hasContentDescription("Настройки")).performClick()
        waitForText("Уведомления и звук")
    }

    /** Lets the pending unique work [name] run now and waits for its end. */
    private fun runWork(name: String) {
        val work = WorkManager.getInstance(app)
        // single() picks the one unfinished run of that unique work and fails if there is none or
        // more than one.
        val id = work.getWorkInfosForUniqueWork(name).get().single { !it.state.isFinished }.id
        // Marking the delay and every constraint as met lets the test driver run the work now
        // instead of on its schedule.
        WorkManagerTestInitHelper.getTestDriver(app)!!.run { setInitialDelayMet(id); setAllConstraintsMet(id) }
        // Waits up to 15 seconds for any finished state, so a failed run also ends the wait and
        // the test's own assertions judge the outcome.
        compose.waitUntil(15_000) { work.getWorkInfoById(id).get()!!.state.isFinished }
    }

    @Test
    fun aSettingChangeIsSavedAndReachesTheServer() {
        launch().use {
            openSettings()
            tap("Уведомления")
            // The last switch is "Вибрация".
            compose.onAllNodes(isToggleable()).onLast().performScrollTo().performClick()
            runWork("settings_sync")
            // The settings blob that the sync stored for the only account, read after the work has
            // finished.
            val blob = backend.accounts().single()["settings_blob"] as Map<*, *>
            // Turning vibration off must reach the server as false under notifications.
            assertEquals(false, (blob["notifications"] as Map<*, *>)["vibration_enabled"])
        }
    }

    @Test
    fun signingInQueuesTheDailyReminderAndSwitchingItOffCancelsIt() {
        // Both lambdas read anew on each call, since the work list and the posted notifications
        // change during the test.
        val reminders = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("daily_reminder").get() }
        val shown = { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications }
        launch().use {
            openSettings()
            tap("Уведомления")
            // The master switch, then quests, achievements, the daily reminder, friends and quiet
            // hours, which go off so that the reminder shows at any hour of the test.
            val switches = compose.onAllNodes(isToggleable())
            switches[5].performScrollTo().performClick()
            // Its time comes; it has no constraint, so it runs at once and queues the next day's.
            WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(reminders().single().id)
            // Polls until the reminder has posted, then expects exactly one notification, on the
            // daily channel and with the reminder's title.
            until { shown().isNotEmpty() }
            assertEquals(listOf("ch_daily" to "Время тренироваться! \uD83D\uDCAA"),
                shown().map { it.channelId to it.extras.getString(Notification.EXTRA_TITLE) })
            // Exactly one unfinished run may remain: the next day's, queued by the run that just
            // fired.
            assertEquals(1, reminders().count { !it.state.isFinished })

            // Index 3 is the daily reminder switch; turning it off must cancel every queued run,
            // which until polls for.
            switches[3].performScrollTo().performClick()
            until { reminders().all { it.state == WorkInfo.State.CANCELLED } }
        }
    }

    /** Sets the time picker that [row] opens to [hour]:00. */
    private fun pickHour(row: String, hour: Int) {
        tap(row)
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // Sets the hour with minute 0 and confirms with the positive button, as the row's dialog
        // would be used by hand.
        picker.updateTime(hour, 0)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun push(data: Map<String, String>) {
        RuStorePushClient.handOverMessage(RemoteMessage(data))
        // Takes started services from the shadow application until one carries the messaging
        // action; first() fails if none does.
        val intent = generateSequence { shadowOf(app).nextStartedService }.first { it.action == RuStoreMessagingService.ACTION }
        // Creating the service and starting it with that intent makes it handle the message as it
        // would on a device.
        Robolectric.buildService(RuStorePushService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun quietHoursStopAFriendsNotificationButNotAnAnnouncement() {
        // A window from the current hour to two hours later always contains now; at hour 23 it
        // runs 23:00–01:00 through the % 24 wrap.
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        launch().use {
            openSettings()
            tap("Уведомления")
            pickHour("Начало", hour)
            pickHour("Конец", (hour + 2) % 24)
            waitForText("%02d:00–%02d:00".format(hour, (hour + 2) % 24), substring = true)
        }
        // Both pushes are handled after the activity has closed, with no screen involved.
        push(mapOf("notification_type" to "friend", "title" to "Ann", "body" to "Respect", "target" to "feed"))
        push(mapOf("type" to "campaign", "campaign_id" to "spring_1", "title" to "Spring", "body" to "Run", "target" to "quests"))
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Only the campaign reaches the notification manager, on the announcements channel; the
        // friend notification falls in quiet hours and is not shown.
        assertEquals(listOf("ch_announcements"), shown.map { it.channelId })
    }

    @Test
    fun aLegalDocumentOpensWithTheServersTextAlsoAfterAFailedLoad() {
        launch().use {
            openSettings()
            tap("Рейтинг и аналитика")
            tap("Текст согласия на сбор аналитики")
            // No document is seeded yet, so the first load fails and shows the error.
            waitForText("Не удалось загрузить документ", substring = true)
            tap("Закрыть")
            // Seeding after the failure checks that reopening the document loads it again instead
            // of keeping the earlier error.
            backend.seedLegalDocument("analytics-consent", "Согласие на аналитику", "Мы собираем только обезличенную статистику.", 2)
            tap("Текст согласия на сбор аналитики")
            waitForText("Мы собираем только обезличенную статистику.")
            waitForText("Согласие на аналитику")
        }
    }

    @Test
    fun aboutShowsTheVersionAndWritesToSupport() {
        launch().use {
            openSettings()
            tap("О приложении")
            waitForText("Версия 1.3.0 (5)")
            tap("Написать в поддержку")
            // The support button must start a SENDTO mail intent, whose address is compared
            // exactly.
            val mail = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_SENDTO, mail.action)
            assertEquals("mailto:support@mail.example", mail.dataString)
        }
    }

    @Test
    fun logOutReturnsToLoginAndClearsTheLocalData() {
        launch().use {
            openSettings()
            tap("Выйти из аккаунта")
            tap("Выйти")
            waitForText("Войди в свой аккаунт")
        }
        // Checked after the activity has closed: the backend saw the logout call, the auth
        // repository holds no user and the local user row for uid is gone.
        assertTrue(backend.requests().any { it.path == "/api/auth/logout" })
        assertNull(component.provideAuthRepositoryProvider.get().currentUser.value)
        assertNull(runBlocking { component.provideAppDatabaseProvider.get().userDao().getUser(uid) })
    }

    // A text field in a dialog never gets idle on a screen of a set size (robolectric/robolectric#8460).
    @Test @Config(qualifiers = "xxhdpi")
    fun deleteAccountShowsTheErrorOfAWrongPasswordThenRemovesTheAccount() {
        launch().use {
            openSettings()
            tap("Удалить аккаунт")
            compose.onNode(hasSetTextAction()).performTextInput("wrong")
            tap("Удалить")
            waitForText("Неверный пароль")
            // A wrong password leaves the one account on the backend.
            assertEquals(1, backend.accounts().size)

            // Replacement rather than input, so the field holds only the right password.
            compose.onNode(hasSetTextAction()).performTextReplacement("secret123")
            tap("Удалить")
            waitForText("Войди в свой аккаунт")
            // After the right password the backend has no account left and the app is back on the
            // login screen.
            assertTrue(backend.accounts().isEmpty())
            // The toast may come just after the login screen.
            until { ShadowToast.getTextOfLatestToast() == "Аккаунт и все данные удалены" }
        }
    }

    @Test
    fun aRequiredUpdateShowsTheGateAndContinuingOfflineKeepsAWorkoutPending() {
        // With the backend demanding an upgrade, the app is expected to open on the update gate,
        // which is why the first screen awaited is the gate's title.
        backend.requireUpgrade(true)
        launch(firstScreen = hasText("Нужно обновить приложение")).use {
            // The server's own words, in the app's informal voice.
            waitForText("Обнови приложение, чтобы продолжить.")
            tap("Продолжить без синхронизации")
            waitForText("Тренировки не отправляются — обнови приложение")
            compose.onNode(hasContentDescription("Создать сообщение, кнопка")).performClick()
            tap("Бег")
            tap("Записать тренировку")
            waitForText("Тренировка записана!")
            // Runs the activity sync now; while the update is required, the workout must stay
            // PENDING locally and never reach the backend.
            runWork("activity_sync")
            val saved = runBlocking { component.provideActivityDaoProvider.get().getUserActivities(uid) }
            assertEquals(listOf("PENDING"), saved.map { it.syncStatus })
            assertTrue(backend.activities(uid).isEmpty())
        }
    }

    companion object {
        // Push is on in a build with a project id; the app reads it when it starts.
        @JvmStatic @BeforeClass
        fun pushOn() {
            System.setProperty("push.projectId", "project")
        }

        @JvmStatic @AfterClass
        fun pushOff() {
            // A system property lasts for the whole process, so it is cleared after the class to
            // keep push off for later test classes.
            System.clearProperty("push.projectId")
        }
    }
}
