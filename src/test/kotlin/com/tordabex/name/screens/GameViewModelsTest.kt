package com.tordabex.name.screens

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.GameStack
import com.tordabex.name.activity.LocalEnergyEstimator
import com.tordabex.name.data.remote.api.HomeDto
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.repository.AchievementRepository
import com.tordabex.name.data.repository.HomeRepository
import com.tordabex.name.data.repository.InventoryRepository
import com.tordabex.name.data.repository.InventoryRewardWatcher
import com.tordabex.name.data.repository.PendingAckItemReadQueue
import com.tordabex.name.data.repository.PendingAckSeenSink
import com.tordabex.name.data.repository.ProfileRepositoryImpl
import com.tordabex.name.data.repository.ProfileSyncState
import com.tordabex.name.di.NetworkModule
import com.tordabex.name.domain.usecase.activity.PreviewActivityUseCase
import com.tordabex.name.domain.usecase.activity.SubmitActivityUseCase
import com.tordabex.name.screens.activity.RecordActivityViewModel
import com.tordabex.name.screens.activity.RecordPreviewUi
import com.tordabex.name.screens.home.HomeViewModel
import com.tordabex.name.screens.profile.ProfileTabViewModel
import com.tordabex.name.screens.update.UpdateSheetController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The record and home view models, built as the DI component builds them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameViewModelsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn()
    private lateinit var stack: GameStack

    @Before
    fun setUp() {
        backend.start()
        stack = GameStack(context, backend)
    }

    @After
    fun tearDown() {
        backend.stop()
        stack.close()
    }

    private fun recordViewModel() = RecordActivityViewModel(
        SavedStateHandle(mapOf("types" to "RUNNING")), SubmitActivityUseCase(stack.activities),
        PreviewActivityUseCase(stack.activityApi, stack.gson, stack.gate), stack.db.activityDao(), stack.db.questDao(),
        stack.currentUser, stack.gate,
    )

    @Test
    fun thePreviewShowsTheServersEstimateAndTheSaveKeepsItAndARepeatAsksFirst() {
        val uid = stack.signIn()
        val vm = recordViewModel()
        // The quest type is preselected with its default 30 minutes; the stand-in gives 1 XP and
        // 1 % energy a minute.
        GameStack.idleUntil { vm.state.value.preview is RecordPreviewUi.Ready }
        val ready = vm.state.value.preview as RecordPreviewUi.Ready
        assertEquals(30, ready.xp)
        assertEquals("\u221230\u00a0% энергии · останется 70\u00a0%", ready.energyText)

        vm.submit()
        GameStack.idleUntil { vm.state.value.saved != null }
        val row = runBlocking { stack.db.activityDao().getUserActivities(uid) }.single()
        assertEquals("PENDING", row.syncStatus)
        assertEquals(30, row.previewXp)
        assertEquals(30, row.previewEnergy)

        // The same workout again within two minutes waits for the player's answer.
        val again = recordViewModel()
        GameStack.idleUntil { again.state.value.preview !is RecordPreviewUi.Loading }
        again.submit()
        GameStack.idleUntil { again.state.value.repeatPrompt != null }
        assertNull(again.state.value.saved)
        again.confirmRepeat()
        GameStack.idleUntil { again.state.value.saved != null }
        assertEquals(2, runBlocking { stack.db.activityDao().getUserActivities(uid) }.size)
    }

    @Test
    fun theLocalEnergyEstimateWeighsEffortByTheRpeLadder() {
        // MET 8 for 30 minutes at effort 5: 8 * 100 * 30 / 60 / 20.32 ≈ 19.7.
        assertEquals(20, LocalEnergyEstimator.estimate("RUNNING", 30, null, null, 5))
        // Effort 10 is capped at 10 for the first 20 minutes and at 9 for the next 10.
        assertEquals(29, LocalEnergyEstimator.estimate("RUNNING", 30, null, null, 10))
        assertNull(LocalEnergyEstimator.estimate("RUNNING", 0, null, null, 5))
    }

    @Test
    fun aHomeRefreshStoresTheSnapshotThatTheViewModelShows() {
        val uid = stack.signIn()
        val vm = HomeViewModel(stack.home, stack.eventRepository, stack.gate, UpdateSheetController())
        val collecting = CoroutineScope(Dispatchers.Main).launch { vm.state.collect {} }
        GameStack.idleUntil { vm.state.value.isLoaded && vm.state.value.header != null }

        assertNotNull(runBlocking { stack.snapshots.get(uid, HomeRepository.HOME_KEY, HomeDto::class.java) })
        val state = vm.state.value
        assertEquals("hero", state.header!!.username)
        assertEquals(100, state.energy.remaining)
        collecting.cancel()
    }

    @Test
    fun theProfileTabShowsTheServersProfileWithTheBodyValuesKeptOnThePhone() {
        val uid = stack.signIn()
        backend.seedAchievement("first_run", "Первый забег")
        backend.unlockAchievement(uid, "first_run")
        val profiles = ProfileRepositoryImpl(
            stack.userRepository, stack.userApi, ProfileSyncState(context), stack.db.userDao(), stack.snapshots,
            stack.currentUser, stack.gson, stack.gate, stack.refreshCoordinator,
        )
        runBlocking { profiles.updateBodyMetrics(uid, null, ProfileSex.FEMALE, 61.5, 170.0) }
        val inventory = InventoryRepository(
            NetworkModule.provideInventoryApi(stack.retrofit), stack.db.inventoryDao(), stack.db.userDao(), stack.snapshots,
            stack.currentUser, stack.gson, stack.gate, PendingAckItemReadQueue(stack.ackRepository), stack.refreshCoordinator,
            InventoryRewardWatcher { stack.rewardEventBus },
        )
        val achievements = AchievementRepository(
            stack.userApi, stack.db.userAchievementDao(), stack.db.pendingAckDao(), PendingAckSeenSink(stack.ackRepository),
            stack.snapshots, stack.currentUser, stack.gson, stack.gate, stack.rewardEventBus, stack.refreshCoordinator,
        )
        val vm = ProfileTabViewModel(profiles, inventory, achievements, stack.quests, stack.history)
        GameStack.idleUntil { vm.state.value.run { loaded && stats.strength > 0 && recentAchievements.isNotEmpty() && today != null } }

        val state = vm.state.value
        assertEquals("hero", state.username)
        assertEquals("Воин", state.className)
        assertEquals(10.0, state.stats.endurance, 0.0)
        assertEquals(listOf("Первый забег"), state.recentAchievements.map { it.title })
        assertEquals(ProfileSex.FEMALE, state.body.sex)
        assertEquals(61.5, state.body.weightKg)
    }
}
