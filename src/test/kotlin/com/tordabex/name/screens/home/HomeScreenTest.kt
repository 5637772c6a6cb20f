package com.tordabex.name.screens.home

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.SessionStack
import com.tordabex.name.data.remote.dto.ActivitySubmitDto
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.data.repository.AuthQuestsUserSource
import com.tordabex.name.data.repository.EventRepository
import com.tordabex.name.data.repository.HomeRepository
import com.tordabex.name.data.repository.SnapshotStore
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.di.DatabaseModule
import com.tordabex.name.di.NetworkModule
import com.tordabex.name.navigation.TabBadgeRepository
import com.tordabex.name.refresh.DefaultRefreshCoordinator
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.screens.update.UpdateSheetController
import com.tordabex.name.utils.FormatUtils
import java.time.Duration
import java.time.Instant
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

/** The home dashboard with its real ViewModel and repositories, signed in on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xxhdpi")
class HomeScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn()
    private lateinit var db: AppDatabase
    private lateinit var stack: SessionStack
    private val opened = mutableListOf<String>()
    private lateinit var viewModel: HomeViewModel

    @Before
    fun setUp() {
        backend.start()
        AuthInterceptor.baseUrl = backend.baseUrl
        db = DatabaseModule.provideAppDatabase(context)
        stack = SessionStack(context, db)
        backend.createUser("hero@example.com", "secret123", "hero", "WARRIOR")
        runBlocking { stack.authRepository.signIn("hero@example.com", "secret123") }
    }

    @After
    fun tearDown() {
        viewModel.viewModelScope.cancel()
        backend.stop()
        db.close()
        AppDatabase.INSTANCE = null
    }

    private fun showHome() {
        val snapshots = SnapshotStore(db.snapshotDao(), stack.gson)
        val user = AuthQuestsUserSource(stack.authRepository)
        val refresh = DefaultRefreshCoordinator(Provider { emptySet<RefreshTarget>() })
        val home = HomeRepository(
            NetworkModule.provideHomeApi(stack.retrofit), snapshots, db.userDao(), db.activityDao(), user, stack.gson,
            stack.gate, TabBadgeRepository(stack.authRepository, db.questDao(), db.friendDao(), db.userAchievementDao(), db.inventoryDao()),
            refresh,
        )
        val events = EventRepository(NetworkModule.provideEventsApi(stack.retrofit), snapshots, user, stack.gson, stack.gate, refresh)
        val navigator = HomeNavigator(
            { id, joined -> opened += "event $id $joined" }, { id -> opened += "quest $id" }, { opened += "quests" },
            { id -> opened += "journal $id" }, { opened += "profile" }, { id -> opened += "item $id" }, { opened += "inbox" },
        )
        viewModel = HomeViewModel(home, events, stack.gate, UpdateSheetController())
        compose.setContent { HomeScreen(viewModel, navigator) }
    }

    /** Waits, running what the network hands to the main thread, until [done]. */
    private fun until(done: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    private fun waitFor(node: SemanticsMatcher) = until { compose.onAllNodes(node, true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun dashboardShowsTheServersFiguresTheNextQuestAndTheUnreadBell() {
        val uid = backend.userId("hero@example.com")!!
        backend.seedQuest("q_run", "Три пробежки", target = 3)
        backend.seedInboxItem("Новая глава", "Открыта вторая глава")
        runBlocking {
            NetworkModule.provideActivityApi(stack.retrofit)
                .submitActivity(ActivitySubmitDto("running", durationMin = 30, rpe = 5, clientTimestamp = Instant.now().toString()))
        }
        val xp = backend.activities(uid).single()["xp_earned"] as Int
        showHome()

        waitFor(hasText("Сегодня: 1 тренировка · 30 мин · ${FormatUtils.xpGain(xp)}"))
        compose.onNodeWithText("Воин · Ур. ${1 + xp / 100}").assertExists()
        compose.onNodeWithText(FormatUtils.xpProgress(xp % 100, 100)).assertExists()
        compose.onNodeWithText("Осталось 70\u00a0%").assertExists()
        compose.onNodeWithText("Три пробежки").performScrollTo().performClick()
        val bell = hasContentDescription("Уведомления, 1 непрочитанное")
        waitFor(bell)
        compose.onNode(bell, useUnmergedTree = true).performClick()
        assertEquals(listOf("quest q_run", "inbox"), opened)
    }

    @Test
    fun bannerCallToActionJoinsTheEventAndOpensIt() {
        backend.seedEvent("ev_spring", "Весенний забег", startsAt = Instant.now().minus(Duration.ofHours(1)),
            endsAt = Instant.now().plus(Duration.ofDays(3)))
        showHome()

        waitFor(hasText("Приступить"))
        compose.onNodeWithText("Приступить").performScrollTo().performClick()
        until { opened.isNotEmpty() }
        assertEquals(listOf("event ev_spring true"), opened)
        assertTrue(backend.requests().any { it.method == "POST" && it.path == "/api/events/ev_spring/join" })
    }
}
