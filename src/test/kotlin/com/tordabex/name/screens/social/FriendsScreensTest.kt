package com.tordabex.name.screens.social

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendStandIn
import com.tordabex.name.data.repository.SharedPrefsSettingsRepository
import com.tordabex.name.deeplink.PendingInviteStore
import com.tordabex.name.screens.update.UpdateSheetController
import com.tordabex.name.social.SocialStack
import com.tordabex.name.sync.SettingsSyncWorker
import com.tordabex.name.sync.SettingsSyncWorker_AssistedFactory
import com.tordabex.name.viewmodels.social.LeaderboardViewModel
import javax.inject.Provider
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The friends screens as the graph calls them, with their real view models against the backend
 * stand-in; two players, "hero" and "sidekick", take turns on the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xxhdpi")
class FriendsScreensTest {
    @get:Rule
    val compose = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn()
    private lateinit var app: SocialStack
    private lateinit var heroId: String
    private var screen by mutableStateOf<@Composable () -> Unit>({})
    private val opened = ArrayList<String>()
    private val models = ArrayList<ViewModel>()
    private val navigator = FriendsNavigator(
        openProfile = { userId -> opened += "profile"; showProfile(userId) },
        openOwnProfile = { opened += "me" },
        openBlocked = { opened += "blocked" },
        openPrivacy = { opened += "privacy" },
    )

    @Before
    fun setUp() {
        backend.start()
        app = SocialStack(context, backend)
        heroId = backend.createUser("hero@example.com", SocialStack.PASSWORD, "hero")
        compose.setContent { screen() }
    }

    @After
    fun tearDown() {
        // Their work stops before the database closes.
        models.forEach { it.viewModelScope.cancel() }
        app.close()
        backend.stop()
    }

    private fun <T : ViewModel> T.tracked(): T = also { models += it }

    private fun player(email: String, name: String, consent: Boolean = true) =
        backend.createUser(email, SocialStack.PASSWORD, name).also { if (consent) backend.grantFriendsConsent(it) }

    /** Signs [email] in and shows its friends tab. */
    private fun showFriends(email: String) {
        runBlocking { app.signIn(email) }
        val friends = FriendsViewModel(app.social, PendingInviteStore(context), UpdateSheetController()).tracked()
        val feed = FeedViewModel(app.feed, app.social, UpdateSheetController()).tracked()
        val add = AddFriendViewModel(app.social, UpdateSheetController()).tracked()
        val board = LeaderboardViewModel(app.session.publicApi, app.session.userApi, SharedPrefsSettingsRepository(context), app.auth).tracked()
        screen = { FriendsScreen(friends, feed, add, board, null, navigator) }
    }

    private fun showProfile(userId: String) {
        screen = {
            FriendProfileScreen(remember { FriendProfileViewModel(SavedStateHandle(mapOf("userId" to userId)), app.social).tracked() }, { opened += "back" })
        }
    }

    private fun waitForText(text: String, substring: Boolean = false) = until {
        compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()
    }

    /** Waits for [done], letting the main looper (where the view models work) run meanwhile. */
    private fun until(done: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); done() }

    private fun waitForToast(text: String) = until { ShadowToast.getTextOfLatestToast() == text }

    /** Clicks the node of [text], scrolled into view when it sits in a list. */
    private fun click(text: String) {
        val node = compose.onNodeWithText(text)
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    private fun sentRequests(path: String) = backend.requests().filter { it.method == "POST" && it.path == path }

    /** Opens the add-friend sheet, looks [code] up and, when [send], sends the request. */
    private fun addByCode(code: String, send: Boolean = true) {
        compose.onNodeWithContentDescription("Добавить друга").performClick()
        compose.onNodeWithText("По коду").performClick()
        compose.onNode(hasSetTextAction()).performTextInput(code)
        compose.onNodeWithText("Найти").performClick()
        if (send) {
            // The player found is asked about: "Добавить <name> в друзья?".
            waitForText("в друзья?", substring = true)
            click("Добавить в друзья")
        }
    }

    @Test
    fun oneAddsTheOtherByCodeTheOtherAcceptsAndBothSeeEachOther() {
        val sideId = player("side@example.com", "sidekick")
        showFriends("hero@example.com")
        // The hero turns the friends feature on first: the code card replaces the consent card.
        waitForText("Даю согласие на показ профиля друзьям")
        click("Даю согласие на показ профиля друзьям")
        click("Включить")
        waitForText("Твой код друга")
        assertEquals(true, backend.accounts().single { it["id"] == heroId }["friends_consent"])

        addByCode(backend.friendCodeOf(sideId)!!)
        waitForToast("Заявка отправлена")
        waitForText("Отправленные заявки")

        showFriends("side@example.com")
        waitForText("Заявки в друзья · 1")
        click("Принять")
        waitForToast("Вы теперь друзья с hero")
        waitForText("hero")
        assertEquals(listOf(heroId), backend.friendsOf(sideId))

        showFriends("hero@example.com")
        waitForText("sidekick")
        compose.onNodeWithText("Отправленные заявки").assertDoesNotExist()
    }

    @Test
    fun acceptingWithoutConsentAsksForItAndSendsIt() {
        val sideId = player("side@example.com", "sidekick", consent = false)
        backend.grantFriendsConsent(heroId)
        backend.sendFriendRequest(heroId, sideId)
        showFriends("side@example.com")
        waitForText("Заявки в друзья · 1")
        click("Принять")
        // The server wants consent first: the dialog asks, and accepting sends it along.
        waitForText("Заявка от hero")
        compose.onNode(hasText("Даю согласие на показ профиля друзьям") and hasAnyAncestor(isDialog())).performClick()
        compose.onNode(hasText("Принять") and hasAnyAncestor(isDialog())).performClick()
        waitForToast("Вы теперь друзья с hero")
        assertEquals(listOf(heroId), backend.friendsOf(sideId))
        assertEquals(true, backend.accounts().single { it["id"] == sideId }["friends_consent"])
    }

    @Test
    fun aFriendIsAddedByNicknameAndByInviteLinkAndMyCodeIsSharedAndRegenerated() {
        backend.grantFriendsConsent(heroId)
        player("side@example.com", "sidekick")
        val mentorId = player("mentor@example.com", "mentor")
        showFriends("hero@example.com")
        waitForText("Твой код друга")

        click("Поделиться")
        val chooser = shadowOf(context as Application).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val oldCode = backend.friendCodeOf(heroId)!!
        assertTrue(shared, shared.contains("https://app.example/f/$oldCode"))

        compose.onNodeWithContentDescription("Действия").performClick()
        click("Новый код")
        click("Сменить")
        until { backend.friendCodeOf(heroId) != oldCode }
        waitForToast("Новый код: ${backend.friendCodeOf(heroId)!!.let { it.take(4) + "-" + it.drop(4) }}")

        compose.onNodeWithContentDescription("Добавить друга").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("sidekick")
        click("Отправить заявку")
        waitForToast("Заявка отправлена")
        assertTrue(sentRequests("/api/friends/requests").single().body.contains("\"nickname\":\"sidekick\""))

        // A link that opened the app: the sheet opens on its code, looked up already.
        val store = PendingInviteStore(context)
        store.prefs.edit().putString("code", backend.friendCodeOf(mentorId)).putLong("received_at", store.clock()).apply()
        showFriends("hero@example.com")
        waitForText("Добавить mentor в друзья?")
        click("Добавить в друзья")
        until { sentRequests("/api/friends/requests").size == 2 }
        assertTrue(sentRequests("/api/friends/requests").last().body.contains("\"source\":\"LINK\""))
    }

    @Test
    fun anUnknownCodeShowsTheCodesError() {
        backend.grantFriendsConsent(heroId)
        showFriends("hero@example.com")
        waitForText("Твой код друга")
        addByCode("ZZZZ9999", send = false)
        waitForText("No player with this code")
    }

    @Test
    fun requestsAreDeclinedBlockedReportedCancelledAndDeclinedAll() {
        val sideId = player("side@example.com", "sidekick")
        backend.grantFriendsConsent(heroId)
        val rivalId = player("rival@example.com", "rival")
        val trollId = player("troll@example.com", "troll")
        val mentorId = player("mentor@example.com", "mentor")
        backend.sendFriendRequest(heroId, sideId)
        backend.sendFriendRequest(rivalId, sideId)
        backend.sendFriendRequest(trollId, sideId)
        backend.sendFriendRequest(sideId, mentorId)
        showFriends("side@example.com")
        waitForText("Заявки в друзья · 3")

        compose.onNodeWithContentDescription("Действия с заявкой troll").performScrollTo().performClick()
        click("Пожаловаться на ник")
        click("Пожаловаться")
        until { backend.reports().isNotEmpty() }
        assertEquals("troll", backend.reports().single()["username"])

        compose.onNodeWithContentDescription("Действия с заявкой rival").performScrollTo().performClick()
        click("Отклонить и заблокировать")
        click("Заблокировать")
        waitForToast("Заявка отклонена, игрок заблокирован")

        compose.onNodeWithContentDescription("Действия с заявкой hero").performScrollTo().performClick()
        click("Отклонить")
        waitForToast("Заявка отклонена")

        click("Отменить")
        waitForToast("Заявка отменена")
        compose.onNodeWithText("Отправленные заявки").assertDoesNotExist()

        click("Отклонить все")
        click("Отклонить")
        waitForToast("Отклонено: 1 заявка")
        until { compose.onAllNodesWithText("Заявки в друзья", substring = true).fetchSemanticsNodes().isEmpty() }
        assertTrue(backend.requests().any { it.path.endsWith("/decline") && it.body.contains("\"block\":true") })
    }

    @Test
    fun theFeedShowsTheFriendsLevelUpAndARespectReachesTheServer() {
        val sideId = player("side@example.com", "sidekick")
        backend.grantFriendsConsent(heroId)
        backend.makeFriends(heroId, sideId)
        val eventId = backend.addFeedEvent(sideId, "LEVEL_UP", mapOf("level" to 2, "levels_gained" to 1))
        showFriends("hero@example.com")
        waitForText("Твой код друга")

        compose.onNodeWithText("Лента").performClick()
        waitForText("Новый уровень: 2")
        compose.onNodeWithContentDescription("Отдать респект, сейчас 0").performClick()
        until { sentRequests("/api/feed/$eventId/respect").isNotEmpty() }
        waitForText("Респект · 1")
    }

    @Test
    fun theBoardsListBothAndThePublicBoardIsJoinedAndANicknameReported() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(
                WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOf(SettingsSyncWorker::class.java.name to Provider {
                    SettingsSyncWorker_AssistedFactory({ SharedPrefsSettingsRepository(context) }, { app.session.userApi }, { app.session.tokens })
                })),
            ).build(),
        )
        // The sidekick agreed to the public board when signing up.
        runBlocking { app.auth.signUp("side@example.com", SocialStack.PASSWORD, "sidekick", "WARRIOR", true, true, true) }
        val sideId = backend.userId("side@example.com")!!
        backend.grantFriendsConsent(sideId)
        backend.grantFriendsConsent(heroId)
        backend.makeFriends(heroId, sideId)
        showFriends("hero@example.com")
        waitForText("Рейтинг друзей")
        waitForText("sidekick")
        compose.onNodeWithText("hero").assertExists()
        click("Всё время")
        until { backend.requests().any { it.path == "/api/friends/leaderboard" && it.query.orEmpty().contains("all") } }

        compose.onNodeWithText("Все игроки").performClick()
        waitForText("Тебя нет в рейтинге")
        click("Показывать меня в рейтинге")
        click("Вступить")
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("settings_sync").get().single()
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        until {
            val blob = backend.accounts().single { it["id"] == heroId }["settings_blob"] as Map<*, *>?
            (blob?.get("privacy") as Map<*, *>?)?.get("activity_stats") == "PUBLIC"
        }
        click("Неделя")
        waitForText("hero\u00A0(ты)", substring = true)

        click("sidekick")
        click("Пожаловаться")
        waitForToast("Жалоба отправлена. Модератор проверит ник.")
        assertEquals("LEADERBOARD", backend.reports().single()["source"])
    }

    @Test
    fun aFriendsProfileIsOpenedAndTheFriendBlockedUnblockedAndRemoved() {
        val sideId = player("side@example.com", "sidekick")
        backend.grantFriendsConsent(heroId)
        backend.makeFriends(heroId, sideId)
        showFriends("hero@example.com")
        waitForText("sidekick")
        click("sidekick")
        assertEquals(listOf("profile"), opened)
        waitForText("За неделю", substring = true)

        compose.onNodeWithContentDescription("Действия").performClick()
        click("Заблокировать")
        click("Заблокировать")
        waitForToast("Игрок заблокирован")
        assertEquals("back", opened.last())
        assertTrue(backend.friendsOf(heroId).isEmpty())

        screen = { FriendsBlockedScreen(remember { FriendsBlockedViewModel(app.social).tracked() }, {}) }
        waitForText("sidekick")
        click("Разблокировать")
        waitForToast("sidekick: блокировка снята")
        waitForText("Ты никого не блокировал")

        backend.makeFriends(heroId, sideId)
        showProfile(sideId)
        waitForText("За неделю", substring = true)
        compose.onNodeWithContentDescription("Действия").performClick()
        click("Удалить из друзей")
        click("Удалить")
        waitForToast("Игрок удалён из друзей")
        assertTrue(backend.friendsOf(heroId).isEmpty())
    }

    @Test
    fun privacyTogglesAndConsentReachTheServer() {
        val sideId = player("side@example.com", "sidekick")
        backend.grantFriendsConsent(heroId)
        backend.makeFriends(heroId, sideId)
        runBlocking { app.signIn("hero@example.com") }
        screen = { FriendsPrivacyScreen(remember { FriendsPrivacyViewModel(app.social).tracked() }, {}, { opened += "blocked" }) }
        waitForText("Согласие на показ профиля друзьям дано")

        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onAllNodes(isToggleable())[3].performScrollTo().performClick()
        until {
            hero()["privacy"] == mapOf("show_achievements" to false, "show_quest_progress" to true,
                "show_last_seen" to true, "requests_code_only" to true)
        }
        click("Заблокированные")
        assertEquals(listOf("blocked"), opened)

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

    private fun hero() = backend.accounts().single { it["id"] == heroId }
}
