package com.tordabex.name.screens.notifications

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.navigation.MainNavActions
import com.tordabex.name.navigation.MainPushNavigator
import com.tordabex.name.social.SocialStack
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The inbox with its real ViewModel and repository, in the home tab's graph, on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xxhdpi")
class InboxScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn().apply { start() }
    private lateinit var stack: SocialStack
    private lateinit var viewModel: InboxViewModel

    @Before
    fun setUp() {
        stack = SocialStack(context, backend)
        backend.createUser("hero@example.com", SocialStack.PASSWORD, "hero")
        runBlocking { stack.signIn("hero@example.com") }
    }

    @After
    fun tearDown() {
        viewModel.viewModelScope.cancel()
        stack.close()
        backend.stop()
    }

    private fun until(done: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun inboxPagesOnAndOpeningAnItemGoesToItsTargetAndMarksItRead() {
        val now = Instant.now()
        for (i in 21 downTo 2) backend.seedInboxItem("Новость $i", "Текст $i", publishedAt = now.minus(Duration.ofHours(i.toLong())))
        val chapter = backend.seedInboxItem("Новая глава", "Открыта вторая глава", target = "quests", publishedAt = now)
        viewModel = InboxViewModel(stack.inbox)
        compose.setContent {
            val nav = rememberNavController()
            val actions = remember(nav) { MainNavActions(nav) }
            val navigator = MainPushNavigator(actions, LocalContext.current)
            NavHost(nav, startDestination = "tab_home") {
                navigation("playhealth_dashboard", "tab_home") {
                    composable("playhealth_dashboard") { Text("Главная") }
                    composable("notifications") {
                        InboxScreen(viewModel, { nav.popBackStack("notifications", true) }, {}, navigator)
                    }
                }
                navigation("playhealth_quests", "tab_quests") { composable("playhealth_quests") { Text("Квесты") } }
            }
            LaunchedEffect(Unit) { nav.navigate("notifications") }
        }

        until { shown("Новая глава") }
        // The 21st item is on the second page, which the footer at the end of the list loads.
        compose.onNode(hasScrollAction()).performScrollToIndex(20)
        until { shown("Новость 21") }
        compose.onNode(hasScrollAction()).performScrollToIndex(0)
        val readAcks = { backend.acks().filter { it["kind"] == "inbox_read" } }
        val before = readAcks().size
        compose.onNodeWithText("Новая глава").performClick()
        until { shown("Квесты") }
        until { readAcks().drop(before).any { chapter.toDouble() in (it["body"] as Map<*, *>)["ids"] as List<*> } }
    }
}
