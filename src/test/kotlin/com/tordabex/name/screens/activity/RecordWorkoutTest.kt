package com.tordabex.name.screens.activity

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendStandIn
import com.tordabex.name.SessionStack
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.data.repository.AuthQuestsUserSource
import com.tordabex.name.data.repository.OfflineFirstActivityRepository
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.di.DatabaseModule
import com.tordabex.name.di.NetworkModule
import com.tordabex.name.domain.usecase.activity.PreviewActivityUseCase
import com.tordabex.name.domain.usecase.activity.SubmitActivityUseCase
import com.tordabex.name.navigation.PlayHealthActivityScreenWrapper
import com.tordabex.name.refresh.DefaultRefreshCoordinator
import com.tordabex.name.sync.ActivitySyncRunner
import com.tordabex.name.sync.ActivitySyncWorker
import com.tordabex.name.utils.FormatUtils
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Recording workouts through the route wrapper with the real view model, Room and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xxhdpi")
class RecordWorkoutTest {
    @get:Rule val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn()
    private lateinit var db: AppDatabase
    private lateinit var stack: SessionStack
    private lateinit var repository: OfflineFirstActivityRepository
    private lateinit var userId: String
    private var closed = 0

    @Before
    fun setUp() {
        backend.start()
        AuthInterceptor.baseUrl = backend.baseUrl
        db = DatabaseModule.provideAppDatabase(context)
        stack = SessionStack(context, db)
        val activityApi = NetworkModule.provideActivityApi(stack.retrofit)
        repository = OfflineFirstActivityRepository(db.activityDao(), activityApi, stack.authRepository, context, stack.gate)
        val runner = ActivitySyncRunner(repository, DefaultRefreshCoordinator(Provider { emptySet() }))
        val workers = object : WorkerFactory() {
            override fun createWorker(c: Context, name: String, params: WorkerParameters): ListenableWorker =
                ActivitySyncWorker(c, params, runner)
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(workers).build(),
        )
        runBlocking { stack.authRepository.signUp("hero@example.com", "secret123", "hero", "WARRIOR", true, true, false) }
        userId = stack.authRepository.currentUser.value!!.uid
    }

    @After
    fun tearDown() {
        backend.stop()
        db.close()
        AppDatabase.INSTANCE = null
    }

    private fun viewModel(types: String? = null, questId: String? = null) = RecordActivityViewModel(
        SavedStateHandle(mapOf("types" to types, "questId" to questId)),
        SubmitActivityUseCase(repository),
        PreviewActivityUseCase(NetworkModule.provideActivityApi(stack.retrofit), stack.gson, stack.gate),
        db.activityDao(), db.questDao(), AuthQuestsUserSource(stack.authRepository), stack.gate,
    )

    private fun show(model: RecordActivityViewModel): (RecordActivityViewModel) -> Unit {
        val screen = mutableStateOf(model)
        compose.setContent { PlayHealthActivityScreenWrapper(onBack = { closed++ }, viewModel = screen.value) }
        return { screen.value = it }
    }

    /** Runs the main looper's clock on (the preview waits out a debounce) until [done]. */
    private fun awaitUntil(done: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun rows() = runBlocking { db.activityDao().getUserActivities(userId) }

    private fun save() {
        compose.onNodeWithText("Записать тренировку").performScrollTo().performClick()
    }

    @Test
    fun recordsTwoWorkoutsWithTheirPreviewAndSyncsThem() {
        val open = show(viewModel())
        compose.onNodeWithText("Бег").performClick()
        // The stand-in's estimate for 30 minutes: one XP a minute, one energy point a minute.
        awaitUntil { shown(FormatUtils.xpGain(30)) }
        compose.onNodeWithText("\u221230\u00a0% энергии · останется 70\u00a0%").assertExists()
        save()
        awaitUntil { shown("Тренировка записана!") }
        awaitUntil { closed == 1 }

        // From a quest's call to action: its type is picked already.
        open(viewModel(types = "PUSH_UPS", questId = "q-1"))
        compose.onNodeWithText("Подсвечены виды для квеста").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("20")
        awaitUntil { shown(FormatUtils.xpGain(10)) }
        save()
        awaitUntil { closed == 2 }
        assertEquals(listOf("PENDING", "PENDING"), rows().map { it.syncStatus })

        // The sync worker sends both.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("activity_sync").get().single()
        WorkManagerTestInitHelper.getTestDriver(context)!!.run {
            setInitialDelayMet(work.id)
            setAllConstraintsMet(work.id)
        }
        awaitUntil { backend.activities(userId).size == 2 }
        val sent = backend.activities(userId).associateBy { it["type"] }
        assertEquals(30, sent.getValue("RUNNING")["duration_min"])
        assertEquals(20, sent.getValue("PUSH_UPS")["repetitions"])
        awaitUntil { rows().all { it.syncStatus == "SYNCED" } }
    }

    @Test
    fun refusesARepeatWithinTwoMinutesAndAnEmptyAmount() {
        val open = show(viewModel(types = "RUNNING"))
        awaitUntil { shown(FormatUtils.xpGain(30)) }
        save()
        awaitUntil { closed == 1 }

        // The same type and duration again: a prompt, and nothing saved until it is confirmed.
        open(viewModel(types = "RUNNING"))
        awaitUntil { shown(FormatUtils.xpGain(30)) }
        save()
        awaitUntil { shown("Такая же запись (Бег · 30\u00a0мин) была только что.") }
        assertEquals(1, rows().size)
        compose.onNodeWithText("Добавить").performClick()
        awaitUntil { rows().size == 2 }

        // Repetitions left empty: no entry, so no preview and no save.
        open(viewModel(types = "PUSH_UPS"))
        compose.onNodeWithText("Записать тренировку").assertIsNotEnabled()
        compose.onNodeWithText("Ожидаемая награда").assertDoesNotExist()
        save()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(2, rows().size)
    }
}
