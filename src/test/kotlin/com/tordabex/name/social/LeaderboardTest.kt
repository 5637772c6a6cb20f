/*
 * Checks that a signed-in player who switches leaderboard participation to PUBLIC appears on the
 * public board once the settings sync work has run and the board reloads, and that reporting that
 * entry reaches the backend with LEADERBOARD as its source. Each test starts the backend and
 * builds a fresh SocialStack, and tearDown undoes both. The test puts WorkManager in test mode
 * with a factory that builds SettingsSyncWorker from the same settings repository, user API and
 * tokens that the view model and session use, so the sync sends what the view model wrote.
 */
package com.tordabex.name.social

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendStandIn
import com.tordabex.name.data.models.VisibilityLevel
import com.tordabex.name.data.repository.SharedPrefsSettingsRepository
import com.tordabex.name.sync.SettingsSyncWorker
import com.tordabex.name.sync.SettingsSyncWorker_AssistedFactory
import com.tordabex.name.viewmodels.social.LeaderboardViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The public leaderboard: opting in through the settings sync, and reporting a nickname. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LeaderboardTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn()
    /**
     * Built in setUp after the backend starts, because SocialStack copies backend.baseUrl into
     * AuthInterceptor when it is constructed.
     */
    private lateinit var app: SocialStack

    @Before
    fun setUp() {
        backend.start()
        app = SocialStack(context, backend)
    }

    @After
    fun tearDown() {
        // Cancels the screen collectors and clears AppDatabase.INSTANCE, so the next test opens
        // its own database.
        app.close()
        backend.stop()
    }

    @Test
    fun optingInPutsThePlayerOnThePublicBoardAndANicknameCanBeReported() = runBlocking {
        // Created with SocialStack.PASSWORD because SocialStack.signIn always signs in with that
        // password.
        backend.createUser("hero@example.com", SocialStack.PASSWORD, "hero")
        val settings = SharedPrefsSettingsRepository(context)
        val factory: WorkerAssistedFactory<out ListenableWorker> = SettingsSyncWorker_AssistedFactory(
            { settings }, { app.session.userApi }, { app.session.tokens },
        )
        // WorkManager must be set up before setParticipation enqueues the sync. The test driver
        // then holds that work until its constraints are marked met.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder()
            .setWorkerFactory(WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
                mapOf(SettingsSyncWorker::class.java.name to Provider { factory })))
            .setExecutor(SynchronousExecutor())
            .build())
        app.signIn("hero@example.com")
        val vm = LeaderboardViewModel(app.session.publicApi, app.session.userApi, settings, app.auth)
        // Before opting in, the first load must finish with an empty board.
        awaitMain { !vm.state.value.isLoading }
        assertTrue(vm.state.value.entries.isEmpty())

        vm.setParticipation(VisibilityLevel.PUBLIC)
        // setParticipation enqueued the unique "settings_sync" work, and single() fails the test
        // if there is none or more than one.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("settings_sync").get().single()
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        awaitMain { WorkManager.getInstance(context).getWorkInfoById(work.id).get()?.state == WorkInfo.State.SUCCEEDED }
        // The board reloads three seconds after the switch.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        // The reload runs on the idled main looper and is waited for until it has finished loading
        // with at least one entry.
        awaitMain { vm.state.value.entries.isNotEmpty() && !vm.state.value.isLoading }
        assertEquals(listOf("hero"), vm.state.value.entries.map { it.username })
        assertTrue(vm.state.value.isParticipating)

        vm.report(vm.state.value.entries.single())
        // The report completes on the main looper, so the test polls until the backend has
        // recorded it.
        awaitMain { backend.reports().isNotEmpty() }
        assertEquals("LEADERBOARD", backend.reports().single()["source"])
    }
}
