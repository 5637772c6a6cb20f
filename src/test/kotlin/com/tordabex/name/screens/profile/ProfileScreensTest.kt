package com.tordabex.name.screens.profile

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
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
import com.tordabex.name.data.repository.AchievementRepository
import com.tordabex.name.data.repository.InventoryRepository
import com.tordabex.name.data.repository.InventoryRewardWatcher
import com.tordabex.name.data.repository.PendingAckItemReadQueue
import com.tordabex.name.data.repository.PendingAckSeenSink
import com.tordabex.name.data.repository.ProfileRepositoryImpl
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.repository.ProfileSyncState
import com.tordabex.name.domain.model.BodyChange
import com.tordabex.name.domain.usecase.activity.SubmitActivityUseCase
import com.tordabex.name.di.NetworkModule
import com.tordabex.name.screens.MainViewModel
import com.tordabex.name.screens.classes.ClassSelectScreen
import com.tordabex.name.screens.classes.ClassSelectViewModel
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

/**
 * The profile tab, edit profile, class choice and character stats as the profile graph opens them,
 * with their ViewModels against the stand-in.
 */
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

    /** The profile tab's view model on the repositories the DI component gives it. */
    private fun profileTab() = ProfileTabViewModel(
        profiles,
        InventoryRepository(
            NetworkModule.provideInventoryApi(stack.retrofit), stack.db.inventoryDao(), stack.db.userDao(), stack.snapshots,
            stack.currentUser, stack.gson, stack.gate, PendingAckItemReadQueue(stack.ackRepository), stack.refreshCoordinator,
            InventoryRewardWatcher { stack.rewardEventBus },
        ),
        AchievementRepository(
            stack.userApi, stack.db.userAchievementDao(), stack.db.pendingAckDao(), PendingAckSeenSink(stack.ackRepository),
            stack.snapshots, stack.currentUser, stack.gson, stack.gate, stack.rewardEventBus, stack.refreshCoordinator,
        ),
        stack.quests,
        stack.history,
    )

    /** A navigator that records the pages the profile asks for. */
    private fun navigator(opened: MutableList<String>, openClassSelect: () -> Unit = { opened += "class" }) = ProfileNavigator(
        { opened += "settings" }, { opened += "equip" }, openClassSelect, { opened += "achievements" }, { opened += "quests" },
        { opened += "quest:$it" }, { opened += "inventory" }, { opened += "item:$it" }, { opened += "history" },
        { opened += "quest_history" }, { opened += "activity:$it" }, { opened += "edit" },
    )

    private fun syncWorkouts() = runBlocking {
        val submit = SubmitActivityUseCase(stack.activities)
        submit(SubmitActivityUseCase.Params("RUNNING", 30, null, 5, clientTimestamp = Instant.now()))
        submit(SubmitActivityUseCase.Params("CYCLING", 45, null, 5, clientTimestamp = Instant.now()))
        stack.activities.syncPendingActivities().getOrThrow()
    }

    @Test
    fun theProfileShowsTheHeroWithAchievementsWorkoutsAndBody() {
        val uid = stack.signIn()
        backend.seedAchievement("first_run", "Первый забег")
        backend.unlockAchievement(uid, "first_run")
        syncWorkouts()
        val opened = mutableListOf<String>()
        val tab = profileTab()
        compose.setContent { ProfileScreen(tab, navigator(opened)) }
        GameStack.idleUntil { tab.state.value.recentWorkouts.size == 2 }
        waitForText("Воин")
        compose.onNodeWithText("hero").assertExists()
        compose.onNodeWithText("Ур. 1").assertExists()
        waitForText("Первый забег")
        val list = compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        list.performScrollToNode(hasText("Велосипед"))
        compose.onNodeWithText("Велосипед").performClick()
        assertTrue(opened.single().startsWith("activity:"))
        list.performScrollToNode(hasText("Параметры тела"))
        compose.onNodeWithText("Изменить").performClick()
        assertEquals("edit", opened.last())
    }

    @Test
    fun aClassChangeReachesTheServerAndShowsOnTheProfile() {
        backend.createUser("novice@example.com", "secret123", "novice")
        runBlocking { stack.authRepository.signIn("novice@example.com", "secret123") }
        var picking by mutableStateOf(false)
        compose.setContent {
            val tab = remember { profileTab() }
            if (picking) {
                ClassSelectScreen(
                    onBack = { picking = false }, onDone = { picking = false },
                    viewModel = remember { ClassSelectViewModel(profiles, SavedStateHandle(mapOf("source" to "profile"))) },
                )
            } else {
                ProfileScreen(tab, navigator(mutableListOf()) { picking = true })
            }
        }
        waitForText("Выбрать класс")
        compose.onNodeWithText("Выбрать класс").performClick()
        waitForText("Маг · Кодер")
        compose.onNodeWithText("Маг · Кодер").performScrollTo().performClick()
        compose.onNodeWithText("Сохранить").performScrollTo().performClick()
        GameStack.idleUntil { !picking }
        assertEquals("WIZARD", backend.accounts().single { it["username"] == "novice" }["character_class"])
        waitForText("Маг")
        compose.onNodeWithText("Выбрать класс").assertDoesNotExist()
    }

    @Test
    fun anEditOfHeightAndWeightReachesTheServerAndShowsBack() {
        stack.signIn()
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
        stack.signIn()
        compose.setContent { ProfileEditScreen(remember { ProfileEditViewModel(profiles, SavedStateHandle()) }, {}, {}, {}) }
        waitForText("Имя пользователя")
        field("Рост").performTextReplacement("300")
        waitForText("Рост — от 120 до 230 см")
        compose.onNodeWithText("Сохранить изменения").performScrollTo().assertIsNotEnabled()
        assertTrue(backend.requests().none { it.path == "/api/user/profile" && it.method == "PATCH" })
    }

    @Test
    fun characterStatsShowTheLevelXpAndJournalFromTheServerAndTheBodyFromTheProfile() = runBlocking {
        stack.signIn()
        syncWorkouts()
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
