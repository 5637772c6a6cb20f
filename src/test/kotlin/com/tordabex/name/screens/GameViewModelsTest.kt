/*
 * Checks two pieces of game logic through objects that GameStack wires the way the app's DI does.
 * The first is LocalEnergyEstimator's figures for a run at two effort levels and at zero minutes.
 * The second is a HomeViewModel whose state has to load after sign-in, with the home snapshot
 * stored under HOME_KEY for that user. setUp starts the backend before building the stack, and
 * tearDown stops the backend and closes the stack.
 */
package com.tordabex.name.screens

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.GameStack
import com.tordabex.name.activity.LocalEnergyEstimator
import com.tordabex.name.data.remote.api.HomeDto
import com.tordabex.name.data.repository.HomeRepository
import com.tordabex.name.screens.home.HomeViewModel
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

/** The local energy estimate and the home view model, built as the DI component builds them, against the stand-in. */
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

    @Test
    fun theLocalEnergyEstimateWeighsEffortByTheRpeLadder() {
        // MET 8 for 30 minutes at effort 5: 8 * 100 * 30 / 60 / 20.32 ≈ 19.7.
        assertEquals(20, LocalEnergyEstimator.estimate("RUNNING", 30, null, null, 5))
        // Effort 10 is capped at 10 for the first 20 minutes and at 9 for the next 10.
        assertEquals(29, LocalEnergyEstimator.estimate("RUNNING", 30, null, null, 10))
        // Zero minutes gives no estimate at all (null), not 0.
        assertNull(LocalEnergyEstimator.estimate("RUNNING", 0, null, null, 5))
    }

    @Test
    fun aHomeRefreshStoresTheSnapshotThatTheViewModelShows() {
        val uid = stack.signIn()
        val vm = HomeViewModel(stack.home, stack.eventRepository, stack.gate, UpdateSheetController())
        // A collector on the main dispatcher keeps vm.state subscribed while the test waits; it is
        // cancelled at the end of the test.
        val collecting = CoroutineScope(Dispatchers.Main).launch { vm.state.collect {} }
        GameStack.idleUntil { vm.state.value.isLoaded && vm.state.value.header != null }

        // The snapshot is read back by user id and key and decoded as HomeDto.
        assertNotNull(runBlocking { stack.snapshots.get(uid, HomeRepository.HOME_KEY, HomeDto::class.java) })
        val state = vm.state.value
        assertEquals("hero", state.header!!.username)
        // A freshly signed-in player who has recorded nothing still has all 100 energy.
        assertEquals(100, state.energy.remaining)
        collecting.cancel()
    }
}
