/*
 * Exercises MainActivity's main shell for a player signed in before each test. It covers tab
 * switching, deep links from a push and an invite, and the reward cards that quests and events
 * queue. It also covers a newer privacy policy, an ended session and the notification permission
 * prompt. Each test seeds the backend, launches the activity and works Compose through tab and
 * text matchers. It then checks the screen, the backend's claims, acks and requests, or the
 * pending navigation and invite stores, which must be empty once a target is routed.
 */
package com.tordabex.name.navigation

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.tordabex.name.AppTest
import com.tordabex.name.screens.history.recordWorkouts
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main shell from MainActivity, for a player signed in on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest : AppTest() {
    /**
     * Set before every test; the session test ends this uid's session on the backend.
     */
    private lateinit var uid: String

    @Before
    fun setUp() {
        uid = signedIn()
    }

    @Test
    fun aSignedInPlayerSeesTheShellAndSwitchesTabs() {
        // The seeded quest gives the quests tab something to list under its daily section.
        backend.seedQuest("q_run", "Три пробежки", target = 3)
        launch().use {
            waitFor(tab("Главная") and isSelected())
            waitFor(hasText("Сегодня тренировок ещё не было"))
            openTab("Квесты")
            waitFor(hasText("Ежедневные"))
            openTab("Друзья")
            waitFor(hasText("Даю согласие на показ профиля друзьям"))
            openTab("Достижения")
            waitFor(hasText("Открыто 0 из 0"))
            openTab("Профиль")
            waitFor(hasText("Последние достижения"))
            openTab("Главная")
            waitFor(hasText("Сегодня тренировок ещё не было"))
            // The central button opens the workout recorder.
            compose.onNode(hasContentDescription("Создать сообщение, кнопка")).performClick()
            waitFor(hasText("Новая тренировка"))
        }
    }

    @Test
    fun aPendingPushTargetAndInviteOpenTheirScreensOnce() {
        // The event runs from an hour ago to a day ahead, so it is live when the link opens it.
        backend.seedEvent("ev_spring", "Весенний забег", startsAt = Instant.now().minusSeconds(3_600),
            endsAt = Instant.now().plusSeconds(86_400))
        // The push target names the event; the extra campaign_id parameter does not stop the
        // routing.
        launch("igray://push?target=event:ev_spring&campaign_id=42").use { scenario ->
            waitFor(hasText("Засчитываются тренировки", substring = true))
            // Once routed, the pending target is cleared, so the shell cannot open the event a
            // second time.
            assertNull(component.pendingNavigationStoreProvider.get().target.value)
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor(hasText("Сегодня тренировок ещё не было"))
            compose.waitForIdle()
            // After going back, the event screen is gone and the running shell does not reopen it.
            gone(hasText("Засчитываются тренировки", substring = true))

            // The invite reaches the running activity through handleDeepLink, not at launch.
            scenario.onActivity { it.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/invite/k7m2-qx9p"))) }
            waitFor(tab("Друзья") and isSelected())
            // The friends screen takes the code into its add-friend sheet.
            waitFor(hasText("K7M2-QX9P"))
            // The pending invite is consumed once the friends screen has taken the code.
            assertNull(component.pendingInviteStoreProvider.get().pending.value)
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            openTab("Главная")
            // A new shell routes neither again.
            scenario.recreate()
            waitFor(hasText("Сегодня тренировок ещё не было"))
            compose.waitForIdle()
            waitFor(tab("Главная") and isSelected())
            // After recreate, the shell starts on the home tab and the event screen does not come
            // back.
            gone(hasText("Засчитываются тренировки", substring = true))
        }
    }

    @Test
    fun theQuestsAreListedAndAClaimedOneShowsItsRewardCardsUntilConsumed() {
        backend.seedItem("cape_red", "Красный плащ")
        backend.seedItem("badge_spring", "Значок весны")
        // The event needs no joining and rewards 50 XP and the spring badge, as its card later
        // shows.
        backend.seedEvent("ev_spring", "Весенний забег", rewardXp = 50, rewardItems = listOf("badge_spring"), joinRequired = false)
        backend.seedQuest("q_spring", "Весенний круг", category = "EVENT", eventId = "ev_spring", target = 1, current = 1)
        // Its only quest, claimed before this start, completed the event.
        runBlocking { component.provideQuestApiProvider.get().claimQuestReward("q_spring") }
        backend.seedQuest("q_run", "Три пробежки", target = 1, current = 1, xp = 40, rewardItems = listOf("cape_red"),
            extra = mapOf("completion" to listOf(mapOf("text" to "Ты справился!"))))
        backend.seedQuest("q_river", "Заплыв вдоль реки", category = "SIDE", target = 60, unit = "min", activityTypes = listOf("SWIMMING"),
            extra = mapOf("journey" to mapOf("target" to 60, "unit" to "min", "milestones" to listOf(
                mapOf("at" to 30, "title" to "Полпути", "text" to "Река уже видна."), mapOf("at" to 60, "title" to "Устье")))))
        // auto_claim lets the server claim this quest itself once two swims complete it.
        backend.seedQuest("q_swims", "Два заплыва", target = 2, xp = 25, activityTypes = listOf("SWIMMING"), extra = mapOf("auto_claim" to true))
        // Two swims, saved and synced by the app: the server marks the journey's milestone reached and
        // claims the auto-claim quest they complete.
        recordWorkouts("SWIMMING" to 15, "SWIMMING" to 20)
        backend.seedAchievement("ach_first", "Первый шаг", "Первый выполненный квест")
        // The unlock source marks this achievement as backfilled, which the claim later reports as
        // a summary of titles.
        backend.seedAchievement("ach_old", "Старая закалка", extra = mapOf("unlock_source" to "BACKFILL"))
        backend.unlockAchievement(uid, "ach_first")
        launch().use {
            // The notifications came with the quests that the start fetched. Their cards show over the shell,
            // by the bus's rank: the automatic claim's quest card, the event's card, then the milestone's.
            for (text in listOf("Два заплыва", "+25\u00a0XP")) waitFor(onCard("КВЕСТ ВЫПОЛНЕН", text))
            // Each card's button dismisses it and lets the next queued card show.
            compose.onNodeWithText("Продолжить").performClick()
            for (text in listOf("Весенний забег", "Все задания ивента пройдены.", "+50\u00a0XP", "Значок весны")) {
                waitFor(onCard("Ивент завершён", text))
            }
            compose.onNodeWithText("Отлично").performClick()
            // The two swims, 15 and 20 minutes, make 35, which passes the 30-minute milestone but
            // not the 60-minute one.
            waitFor(onCard("Веха: Полпути · 30\u00a0мин", "Река уже видна."))
            compose.onNodeWithText("Дальше").performClick()
            openTab("Квесты")
            waitFor(hasText("Заплыв вдоль реки"))
            // q_run was seeded already complete, 1 of 1, so it offers its reward to claim.
            waitFor(hasText("Забрать"))
            // Unlocked now, the backfilled achievement comes with the claim, not with the list.
            backend.unlockAchievement(uid, "ach_old")
            compose.onNodeWithText("Забрать").performClick()
            for (text in listOf("Три пробежки", "Ты справился!", "+40\u00a0XP", "Красный плащ")) waitFor(onCard("КВЕСТ ВЫПОЛНЕН", text))
            // The backend's last claim is the one the tap made, for q_run.
            assertEquals("q_run", backend.claims(uid).last()["quest_id"])
            // The achievements that came with the claim wait behind the quest card, the backfilled
            // one as a summary of titles.
            compose.onNodeWithText("Продолжить").performClick()
            waitFor(onCard("ДОГОНЯЕМ", "• Старая закалка"))
            compose.onNodeWithText("Продолжить").performClick()
            waitFor(onCard("ДОСТИЖЕНИЕ!", "Первый выполненный квест"))
            compose.onNodeWithText("Продолжить").performClick()
            // After the last card no achievement card remains, and the seen acknowledgement
            // follows.
            gone(hasText("ДОСТИЖЕНИЕ!"))
            until { backend.acks().any { it["kind"] == "achievements_seen" } }
        }
    }

    /** [text] on the reward card whose scrolling column also holds [heading]. */
    private fun onCard(heading: String, text: String) =
        hasText(text) and hasAnyAncestor(hasScrollAction() and hasAnyDescendant(hasText(heading)))

    @Test
    fun aNewerPrivacyPolicyIsNoticedReadAndAcknowledged() {
        // Version 4 is newer than any version acknowledged so far, so the shell shows its notice.
        backend.seedLegalDocument("privacy_policy", "Политика конфиденциальности", "Мы храним только нужное.", version = 4)
        launch().use {
            waitFor(hasText("Мы обновили политику конфиденциальности"))
            compose.onNodeWithText("Прочитать").performClick()
            waitFor(hasText("Мы храним только нужное."))
            gone(hasText("Мы обновили политику конфиденциальности"))
            compose.onNodeWithText("Закрыть").performClick()
            until {
                // The acknowledgement goes out as a PATCH whose JSON body carries the version that
                // was read.
                backend.requests().any { it.method == "PATCH" && "\"privacy_policy_ack\":4" in it.body }
            }
        }
    }

    @Test
    fun anEndedSessionReturnsToLogin() {
        launch().use {
            waitFor(hasText("Сегодня тренировок ещё не было"))
            // Ending the session on the backend changes nothing on screen until the app's next
            // request.
            backend.endSession(uid)
            // The quests tab's refresh meets the ended session.
            compose.onNode(tab("Квесты")).performClick()
            waitFor(hasText("Войди в свой аккаунт"))
            // Once the login screen shows, the shell's tabs are gone.
            gone(tab("Главная"))
        }
    }

    @Test
    fun theNotificationPermissionIsAskedOnce() {
        // Holds the permissions of the last request the activity's shadow recorded, or null if
        // there was none.
        var asked: List<String>? = null
        val start = System.currentTimeMillis()
        launch().use { scenario ->
            compose.waitUntil(30_000) {
                scenario.onActivity { asked = shadowOf(it).lastRequestedPermission?.requestedPermissions?.toList() }
                asked != null
            }
        }
        // POST_NOTIFICATIONS is the only permission asked for.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked)
        // The next start waits as long again and does not ask.
        val took = System.currentTimeMillis() - start
        launch().use { scenario ->
            val until = System.currentTimeMillis() + took
            compose.waitUntil(took + 30_000) {
                scenario.onActivity { asked = shadowOf(it).lastRequestedPermission?.requestedPermissions?.toList() }
                // A request at any point makes asked non-null on every later poll, so the wait
                // runs out and fails the test.
                asked == null && System.currentTimeMillis() > until
            }
        }
    }
}
