package com.tordabex.name.screens.profile

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.GameStack
import com.tordabex.name.data.repository.ProfileRepositoryImpl
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.repository.ProfileSyncState
import com.tordabex.name.domain.model.BodyChange
import com.tordabex.name.domain.usecase.activity.SubmitActivityUseCase
import com.tordabex.name.screens.MainViewModel
import com.tordabex.name.screens.stats.CharacterStatsViewModel
import com.tordabex.name.screens.stats.PlayHealthCharacterStatsWrapper
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile screens as the profile graph opens them, with their ViewModels against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xxhdpi")
class ProfileScreensTest {
    @get:Rule
    val compose = createComposeRule()
    private val backend = BackendStandIn()
    private lateinit var stack: GameStack
    private lateinit var profiles: ProfileRepositoryImpl

    @Before
    fun setUp() {
        backend.start()
        stack = GameStack(ApplicationProvider.getApplicationContext(), backend)
        profiles = ProfileRepositoryImpl(
            stack.userRepository, stack.userApi, ProfileSyncState(stack.context), stack.db.userDao(), stack.snapshots,
            stack.currentUser, stack.gson, stack.gate, stack.refreshCoordinator,
        )
        stack.signIn()
    }

    @After
    fun tearDown() {
        backend.stop()
        stack.close()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun blob() = backend.accounts().single()["profile_blob"] as Map<*, *>?

    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label, substring = true))

    @Test
    fun anEditOfHeightAndWeightReachesTheServerAndShowsBack() {
        var opened by mutableIntStateOf(0)
        var done: String? = null
        compose.setContent {
            key(opened) { ProfileEditScreen(remember { ProfileEditViewModel(profiles, SavedStateHandle()) }, {}, { done = it }, {}) }
        }
        waitForText("Имя пользователя")
        field("Рост").performTextReplacement("182")
        field("Вес").performTextReplacement("77,5")
        compose.onNodeWithText("Сохранить изменения").performScrollTo().performClick()
        GameStack.idleUntil { done != null }
        assertEquals("Параметры сохранены. Новые значения учтутся со следующего дня.", done)
        assertEquals(182.0, blob()!!["height_cm"])
        assertEquals(77.5, blob()!!["weight"])

        opened++
        waitForText("Имя пользователя")
        field("Рост").assert(hasText("182"))
        field("Вес").assert(hasText("77,5"))
    }

    @Test
    fun aHeightOutOfRangeIsRefusedOnTheForm() {
        compose.setContent { ProfileEditScreen(remember { ProfileEditViewModel(profiles, SavedStateHandle()) }, {}, {}, {}) }
        waitForText("Имя пользователя")
        field("Рост").performTextReplacement("300")
        waitForText("Рост — от 120 до 230 см")
        compose.onNodeWithText("Сохранить изменения").performScrollTo().assertIsNotEnabled()
        assertTrue(backend.requests().none { it.path == "/api/user/profile" && it.method == "PATCH" })
    }

    @Test
    fun characterStatsShowTheLevelXpAndJournalFromTheServerAndTheBodyFromTheProfile() = runBlocking {
        val submit = SubmitActivityUseCase(stack.activities)
        submit(SubmitActivityUseCase.Params("RUNNING", 30, null, 5, clientTimestamp = Instant.now()))
        submit(SubmitActivityUseCase.Params("CYCLING", 45, null, 5, clientTimestamp = Instant.now()))
        stack.activities.syncPendingActivities().getOrThrow()
        profiles.updateBody(BodyChange(ProfileSex.FEMALE, null, 64.0, 171.0))
        val main = MainViewModel(
            stack.userRepository, stack.authRepository, SubmitActivityUseCase(stack.activities), profiles,
            stack.db.userAchievementDao(), stack.userApi,
        )
        compose.setContent { PlayHealthCharacterStatsWrapper({}, main, remember { CharacterStatsViewModel(stack.userApi) }) }
        waitForText("75 / 100 XP")
        compose.onNodeWithText("Ур. 1").assertExists()
        waitForText("171 см")
        compose.onNodeWithText("Женский").assertExists()
        val list = compose.onNode(hasScrollToNodeAction())
        list.performScrollToNode(hasText("+30 XP"))
        list.performScrollToNode(hasText("+45 XP"))
        compose.onNodeWithText("Велосипед").assertExists()
        Unit
    }
}
