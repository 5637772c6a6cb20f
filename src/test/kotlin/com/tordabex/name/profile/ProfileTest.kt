/*
 * Tests profile setup, an offline class change and body-metric sync through the real view models
 * and a ProfileRepositoryImpl built by hand over a SessionStack. setUp starts the backend, points
 * AuthInterceptor at it, opens the app database, builds the repository and signs a new user in.
 * Each test then drives a view model and waits with idleUntil. Finally it compares the server
 * account, the local user row and profileSyncState's dirty flags.
 */
package com.tordabex.name.profile

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.SessionStack
import com.tordabex.name.idleUntil
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.data.repository.AuthQuestsUserSource
import com.tordabex.name.data.repository.ProfileRepositoryImpl
import com.tordabex.name.data.repository.SnapshotStore
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.di.DatabaseModule
import com.tordabex.name.refresh.DefaultRefreshCoordinator
import com.tordabex.name.screens.MainViewModel
import com.tordabex.name.screens.classes.ClassSelectUiEvent
import com.tordabex.name.screens.classes.ClassSelectViewModel
import com.tordabex.name.screens.profilesetup.FitnessGoal
import com.tordabex.name.screens.profilesetup.ProfileSetupState
import com.tordabex.name.screens.profilesetup.ProfileSetupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Profile setup and change of class through their view models, ProfileRepositoryImpl and the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * One backend per test instance, started in setUp and stopped in tearDown.
     */
    private val backend = BackendStandIn()
    private lateinit var db: AppDatabase
    private lateinit var stack: SessionStack
    private lateinit var profiles: ProfileRepositoryImpl
    private lateinit var uid: String

    @Before
    fun setUp() = runBlocking {
        backend.start()
        // baseUrl is set on AuthInterceptor itself, before any request goes out, so every client
        // built afterwards reaches this backend.
        AuthInterceptor.baseUrl = backend.baseUrl
        db = DatabaseModule.provideAppDatabase(context)
        stack = SessionStack(context, db)
        profiles = ProfileRepositoryImpl(
            stack.userRepository, stack.userApi, stack.profileSyncState, db.userDao(),
            SnapshotStore(db.snapshotDao(), stack.gson), AuthQuestsUserSource(stack.authRepository),
            stack.gson, stack.gate, DefaultRefreshCoordinator { emptySet() },
        )
        // createUser returns the uid used later to read the local row and the dirty flags.
        uid = backend.createUser("hero@example.com", "secret123", "hero")
        stack.authRepository.signIn("hero@example.com", "secret123")
    }

    @After
    fun tearDown() {
        backend.stop()
        // Left open: work this test started may still write to it after the test; the next
        // test opens its own.
        AppDatabase.INSTANCE = null
    }

    /**
     * single() also asserts that the backend holds only this one account.
     */
    private fun account() = backend.accounts().single()

    @Test
    fun profileSetupSavesTheAnswersLocallyAndOnTheServer() {
        val model = ProfileSetupViewModel(stack.userRepository, stack.authRepository, stack.userApi, profiles)
        var finished = false
        model.saveProfile(
            ProfileSetupState(ProfileSex.FEMALE, true, null, 1990, 61.5, 170.0, FitnessGoal.STAY_FIT, null,
                AvatarClass.WIZARD, "", "runs at dawn"),
        ) { finished = true }
        idleUntil { finished }

        val blob = account()["profile_blob"] as Map<*, *>
        assertEquals("FEMALE", blob["sex"])
        // The account map gives numbers back as Double, so the year reads as 1990.0.
        assertEquals(1990.0, blob["birth_year"])
        assertEquals(61.5, blob["weight"])
        assertEquals("STAY_FIT", blob["fitness_goal"])
        assertEquals("runs at dawn", blob["bio"])
        assertEquals("WIZARD", account()["character_class"])
        // Saving the class also marks class_selected on the account.
        assertEquals(true, account()["class_selected"])
        val row = runBlocking { db.userDao().getUser(uid)!! }
        assertEquals(170.0, row.heightCm)
        assertEquals("WIZARD", row.avatarClass)
        // Once the server holds the body metrics, their dirty flag is cleared.
        assertFalse(stack.profileSyncState.isBodyMetricsDirty(uid))
    }

    @Test
    fun aClassChosenOfflineIsKeptAndSentOnTheNextRefresh() = runBlocking {
        val model = ClassSelectViewModel(profiles, SavedStateHandle())
        idleUntil { model.state.value.loaded }
        // The port is read from the base URL so the backend can restart at the same address after
        // going offline.
        val port = backend.baseUrl.substringAfterLast(':').trimEnd('/').toInt()
        // With the backend stopped, the confirm cannot reach the server.
        backend.stop()

        model.onSelectClass(AvatarClass.MONK)
        idleUntil { model.state.value.selected == AvatarClass.MONK }
        model.confirm()
        idleUntil { !model.state.value.saving }
        val event = withTimeout(5_000) { model.events.first() }
        // The done event carries the message that the class was saved on the phone and will be
        // sent when a network appears.
        assertEquals(ClassSelectUiEvent.Done("Класс сохранён на телефоне — отправим, когда появится сеть."), event)
        // The class stays dirty, while the local user already has MONK.
        assertTrue(stack.profileSyncState.isClassDirty(uid))
        assertEquals(AvatarClass.MONK, stack.userRepository.getUser(uid)?.avatar?.`class`)

        backend.start(port)
        // Logging in again keeps the class that is not sent yet.
        stack.authRepository.signIn("hero@example.com", "secret123")
        assertEquals(AvatarClass.MONK, stack.userRepository.getUser(uid)?.avatar?.`class`)
        // A forced refresh sends the dirty class; afterwards the server has MONK and the flag is
        // cleared.
        profiles.refresh(force = true)
        assertEquals("MONK", account()["character_class"])
        assertFalse(stack.profileSyncState.isClassDirty(uid))
    }

    @Test
    fun bodyMetricsFromTheMetricsScreenAreSentBeforeTheSyncReports() {
        val model = MainViewModel(stack.userRepository, stack.authRepository, null, profiles, db.userAchievementDao(), stack.userApi)
        idleUntil { model.user.value != null }
        // The metrics change locally first; syncNow must send them before it reports.
        model.updateUserBodyMetrics(30, ProfileSex.MALE, 80.5, 181.0)
        var reported: Result<Throwable?>? = null
        // The callback's argument is wrapped in Result so that a reported null error differs from
        // no report yet.
        CoroutineScope(Dispatchers.Main).launch { model.syncNow { reported = Result.success(it) } }
        idleUntil { reported != null }

        // A null error means the sync succeeded, and by then the server's blob already holds the
        // new weight.
        assertEquals(null, reported!!.getOrThrow())
        assertEquals(80.5, (account()["profile_blob"] as Map<*, *>)["weight"])
        assertEquals(181.0, model.user.value?.heightCm)
        // The body-metrics flag is clear because the sync sent them.
        assertFalse(stack.profileSyncState.isBodyMetricsDirty(uid))
    }
}
