package com.tordabex.name.social

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.tordabex.name.AppTest
import com.tordabex.name.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The friends jobs from MainActivity against the backend stand-in, with two accounts: "hero"
 * and "sidekick" take turns on the device (sign out, sign in) or the other's side is seeded.
 */
@RunWith(RobolectricTestRunner::class)
class FriendsAppTest : AppTest() {
    private lateinit var heroId: String
    private lateinit var sideId: String

    @Before
    fun setUp() {
        // The password matches the one friendsOf signs in with, so the sidekick can also take the
        // device.
        sideId = backend.createUser("side@example.com", "secret123", "sidekick", "WARRIOR")
        backend.grantFriendsConsent(sideId)
    }

    /** Signs [email] in (the other account out) and shows the friends tab. */
    private fun friendsOf(email: String = "hero@example.com"): ActivityScenario<MainActivity> {
        // Signing out first makes sure the previous account never stays signed in. Both auth calls
        // finish inside runBlocking before the activity is launched.
        runBlocking {
            val auth = component.provideAuthRepositoryProvider.get()
            auth.signOut()
            auth.signIn(email, "secret123")
        }
        return launch().also { openTab("Друзья") }
    }

    /**
     * Scrolls the node into view when it sits in a scrollable container. Compose's performScrollTo
     * throws when there is no scrollable ancestor, and runCatching swallows that so the click
     * still happens.
     */
    private fun click(text: String) = compose.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()

    /**
     * Polls until the most recent toast shown has exactly this text. An older toast with the same
     * text would also satisfy it.
     */
    private fun waitForToast(text: String) = until { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Opens the add-friend sheet, switches to the code option, types into the only text-input
     * node, and starts the lookup.
     */
    private fun addByCode(code: String) {
        compose.onNodeWithContentDescription("Добавить друга").performClick()
        click("По коду")
        compose.onNode(hasSetTextAction()).performTextInput(code)
        click("Найти")
    }

    /** The hero signed in, with the friends consent and the sidekick as a friend on the server. */
    private fun heroWithFriend() {
        heroId = signedIn()
        // Consent and the friendship are set directly on the server, so the UI opens on an
        // existing friend without going through requests.
        backend.grantFriendsConsent(heroId)
        backend.makeFriends(heroId, sideId)
    }

    /** From the friends tab: the sidekick's profile and its actions menu. */
    private fun openFriendsActions() {
        waitForText("sidekick")
        click("sidekick")
        // The profile is treated as loaded once a text containing the weekly stats label appears.
        // Only then is the actions menu opened.
        waitForText("За неделю", substring = true)
        compose.onNodeWithContentDescription("Действия").performClick()
    }

    private fun hero() = backend.accounts().single { it["id"] == heroId }

    @Test
    fun oneAddsTheOtherByCodeTheOtherAcceptsAndBothSeeEachOther() {
        heroId = signedIn()
        // The hero has no consent yet, so the tab first shows the consent card. Granting it
        // reveals the hero's own code card.
        friendsOf().use {
            // The hero turns the friends feature on first: the code card replaces the consent card.
            waitForText("Даю согласие на показ профиля друзьям")
            click("Даю согласие на показ профиля друзьям")
            click("Включить")
            waitForText("Твой код друга")
            addByCode(backend.friendCodeOf(sideId)!!)
            waitForText("Добавить sidekick (Воин) в друзья?")
            click("Добавить в друзья")
            waitForToast("Заявка отправлена")
            waitForText("Отправленные заявки")
        }
        // friendsOf signs the hero out, so this scenario runs as the sidekick, who sees the hero's
        // request and accepts it.
        friendsOf("side@example.com").use {
            waitForText("Заявки в друзья · 1")
            click("Принять")
            waitForToast("Вы теперь друзья с hero")
            waitForText("hero")
        }
        assertEquals(listOf(heroId), backend.friendsOf(sideId))
        // Back as the hero: the friend shows in the list and the sent-requests section is gone,
        // because the request it held was accepted.
        friendsOf().use {
            waitForText("sidekick")
            gone(hasText("Отправленные заявки"))
        }
    }

    @Test
    fun anUnknownCodeShowsTheCodesError() {
        heroId = signedIn()
        backend.grantFriendsConsent(heroId)
        friendsOf().use {
            waitForText("Твой код друга")
            addByCode("ZZZZ9999")
            waitForText("Игрок с таким кодом не найден")
        }
    }

    @Test
    fun theFeedShowsTheFriendsLevelUpAndARespectReachesTheServer() {
        heroWithFriend()
        val eventId = backend.addFeedEvent(sideId, "LEVEL_UP", mapOf("level" to 2, "levels_gained" to 1))
        friendsOf().use {
            click("Лента")
            waitForText("Новый уровень: 2")
            // The content description includes the current count (0). After the click, the label
            // shows 1, and until waits for the POST to this event's respect path.
            compose.onNodeWithContentDescription("Отдать респект, сейчас 0").performClick()
            waitForText("Респект · 1")
            until { backend.requests().any { it.method == "POST" && it.path == "/api/feed/$eventId/respect" } }
        }
    }

    @Test
    fun theFeedShowsItsErrorRowWhoseRetryLoadsItAndThenItsEmptyRow() {
        heroId = signedIn()
        backend.grantFriendsConsent(heroId)
        // Only the first /api/feed request fails. The error row appears, and the retry succeeds
        // with no events, which shows the empty row.
        backend.failOnce("/api/feed")
        friendsOf().use {
            click("Лента")
            waitForText("Ошибка сервера")
            click("Повторить")
            waitForText("Пока пусто — здесь появятся успехи друзей.")
        }
    }

    @Test
    fun theFriendsLeaderboardListsBoth() {
        heroWithFriend()
        friendsOf().use {
            waitForText("Рейтинг друзей")
            waitForText("sidekick")
            waitForText("hero", substring = true)
            // Switching the range to all time must send a leaderboard request whose query contains
            // "all".
            click("Всё время")
            until {
                backend.requests().any { it.path == "/api/friends/leaderboard" && it.query.orEmpty().contains("all") }
            }
            waitForText("sidekick")
        }
    }

    @Test
    fun aFriendsProfileIsOpenedAndTheFriendBlockedAndUnblocked() {
        heroWithFriend()
        friendsOf().use {
            openFriendsActions()
            click("Заблокировать")
            // The first click on the block label opens a confirmation dialog. This click picks the
            // same label inside the dialog to confirm.
            compose.onNode(hasText("Заблокировать") and hasAnyAncestor(isDialog())).performClick()
            waitForToast("Игрок заблокирован")
            // Blocking also ends the friendship on the server.
            assertTrue(backend.friendsOf(heroId).isEmpty())
            // Back on the friends tab: the blocked list unblocks.
            waitForText("Заблокированные")
            click("Заблокированные")
            waitForText("Разблокировать")
            click("Разблокировать")
            waitForToast("sidekick: блокировка снята")
            waitForText("Ты никого не блокировал")
        }
    }

    @Test
    fun aFriendIsRemovedFromTheirProfile() {
        heroWithFriend()
        friendsOf().use {
            openFriendsActions()
            click("Удалить из друзей")
            click("Удалить")
            waitForToast("Игрок удалён из друзей")
            assertTrue(backend.friendsOf(heroId).isEmpty())
        }
    }

    @Test
    fun privacyAndConsentChangesReachTheServer() {
        heroWithFriend()
        friendsOf().use {
            compose.onNodeWithContentDescription("Приватность друзей").performClick()
            waitForText("Согласие на показ профиля друзьям дано")
            // Clicks the first and fourth toggles on the privacy screen. The until below expects
            // show_achievements off and requests_code_only on, with the other two left true.
            compose.onAllNodes(isToggleable())[0].performClick()
            compose.onAllNodes(isToggleable())[3].performScrollTo().performClick()
            until {
                hero()["privacy"] == mapOf("show_achievements" to false, "show_quest_progress" to true,
                    "show_last_seen" to true, "requests_code_only" to true)
            }
            // Withdrawing consent sets friends_consent to false on the server and empties the
            // hero's friend list. The consent card then comes back, and granting it again sets the
            // flag back to true.
            click("Отозвать согласие")
            click("Отозвать")
            waitForText("Даю согласие на показ профиля друзьям")
            assertEquals(false, hero()["friends_consent"])
            assertTrue(backend.friendsOf(heroId).isEmpty())
            click("Даю согласие на показ профиля друзьям")
            click("Включить")
            until { hero()["friends_consent"] == true }
            waitForText("Согласие на показ профиля друзьям дано")
        }
    }

    @Test
    fun acceptingWithoutConsentAsksForItAndSendsIt() {
        heroId = signedIn()
        // The request comes from the sidekick to a hero who never consented, so accepting it has
        // to collect consent in a dialog.
        backend.sendFriendRequest(sideId, heroId)
        friendsOf().use {
            waitForText("Заявки в друзья · 1")
            click("Принять")
            // The server wants consent first: the dialog asks, and accepting sends it along.
            waitForText("Заявка от sidekick")
            // Both the consent checkbox and the accept button are matched inside the dialog,
            // because the same labels also appear on the tab behind it.
            compose.onNode(hasText("Даю согласие на показ профиля друзьям") and hasAnyAncestor(isDialog())).performClick()
            compose.onNode(hasText("Принять") and hasAnyAncestor(isDialog())).performClick()
            waitForToast("Вы теперь друзья с sidekick")
        }
        assertEquals(listOf(sideId), backend.friendsOf(heroId))
        assertEquals(true, hero()["friends_consent"])
    }

    @Test
    fun aFriendIsAddedByNicknameAndByInviteLinkAndMyCodeIsSharedAndRegenerated() {
        heroId = signedIn()
        backend.grantFriendsConsent(heroId)
        val mentorId = backend.createUser("mentor@example.com", "secret123", "mentor")
        backend.grantFriendsConsent(mentorId)
        friendsOf().use { scenario ->
            waitForText("Твой код друга")
            click("Поделиться")
            // The code is read before it is regenerated, so the share text can be checked against
            // it and the change detected afterwards.
            val oldCode = backend.friendCodeOf(heroId)!!
            scenario.onActivity {
                // Sharing starts a chooser. The shared text is the EXTRA_TEXT of the Intent
                // wrapped in the chooser's EXTRA_INTENT.
                val chooser = shadowOf(it).nextStartedActivity
                val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
                assertTrue(shared, shared.contains("https://app.example/f/$oldCode"))
                // On a device the shared link opens the app, as the manifest's filters route it.
                val link = Intent(Intent.ACTION_VIEW, Uri.parse(Regex("https://\\S+").find(shared)!!.value)).addCategory(Intent.CATEGORY_BROWSABLE)
                assertEquals(MainActivity::class.java.name, it.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
            }
            compose.onNodeWithContentDescription("Действия").performClick()
            click("Новый код")
            click("Сменить")
            until { backend.friendCodeOf(heroId) != oldCode }
            // The toast shows the new code split after its fourth character, so a code ABCD1234
            // would read ABCD-1234.
            waitForToast("Новый код: ${backend.friendCodeOf(heroId)!!.let { it.take(4) + "-" + it.drop(4) }}")

            compose.onNodeWithContentDescription("Добавить друга").performClick()
            // Typing a nickname instead of a code sends the request with a nickname field in its
            // JSON body.
            compose.onNode(hasSetTextAction()).performTextInput("sidekick")
            click("Отправить заявку")
            waitForToast("Заявка отправлена")
            assertTrue(sentRequests().single().body.contains("\"nickname\":\"sidekick\""))
        }
        // A link that opened the app: the sheet opens on its code, looked up already.
        launch("https://app.example/invite/${backend.friendCodeOf(mentorId)}", hasText("Добавить mentor в друзья?")).use {
            click("Добавить в друзья")
            // Exactly two request POSTs by now: the nickname request and the invite-link one,
            // which is marked with source LINK.
            until { sentRequests().size == 2 }
            assertTrue(sentRequests().last().body.contains("\"source\":\"LINK\""))
        }
    }

    @Test
    fun requestsAreDeclinedBlockedReportedCancelledAndDeclinedAll() {
        heroId = signedIn()
        backend.grantFriendsConsent(heroId)
        // Maps each of the three names to the id of a new account that has friends consent.
        val others = listOf("rival", "troll", "mentor").associateWith {
            backend.createUser("$it@example.com", "secret123", it).also(backend::grantFriendsConsent)
        }
        // The sidekick ends up with three incoming requests (hero, rival, troll) and one outgoing
        // request, to the mentor.
        backend.sendFriendRequest(heroId, sideId)
        backend.sendFriendRequest(others.getValue("rival"), sideId)
        backend.sendFriendRequest(others.getValue("troll"), sideId)
        backend.sendFriendRequest(sideId, others.getValue("mentor"))
        friendsOf("side@example.com").use {
            waitForText("Заявки в друзья · 3")
            compose.onNodeWithContentDescription("Действия с заявкой troll").performScrollTo().performClick()
            click("Пожаловаться на ник")
            click("Пожаловаться")
            // Reporting troll's nickname records a report but leaves troll's request pending.
            until { backend.reports().isNotEmpty() }
            assertEquals("troll", backend.reports().single()["username"])

            compose.onNodeWithContentDescription("Действия с заявкой rival").performScrollTo().performClick()
            click("Отклонить и заблокировать")
            click("Заблокировать")
            waitForToast("Заявка отклонена, игрок заблокирован")

            // After rival is declined and blocked, the hero's request gets a plain decline.
            compose.onNodeWithContentDescription("Действия с заявкой hero").performScrollTo().performClick()
            click("Отклонить")
            waitForToast("Заявка отклонена")

            // Cancels the sidekick's only outgoing request, the one to the mentor, so the
            // sent-requests section disappears.
            click("Отменить")
            waitForToast("Заявка отменена")
            gone(hasText("Отправленные заявки"))

            click("Отклонить все")
            click("Отклонить")
            // Only troll's request is still pending, so declining all reports a count of 1 and
            // removes the incoming section.
            waitForToast("Отклонено: 1 заявка")
            gone(hasText("Заявки в друзья", substring = true))
            // At least one decline request carried block set to true, which was rival's.
            assertTrue(backend.requests().any { it.path.endsWith("/decline") && it.body.contains("\"block\":true") })
        }
    }

    /**
     * The POSTs that created friend requests, in the order they were recorded.
     */
    private fun sentRequests() = backend.requests().filter { it.method == "POST" && it.path == "/api/friends/requests" }
}
