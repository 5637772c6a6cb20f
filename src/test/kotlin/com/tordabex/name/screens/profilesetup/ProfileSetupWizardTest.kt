package com.tordabex.name.screens.profilesetup

import android.app.Application
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.config.AppPreferences
import com.tordabex.name.data.repository.AuthQuestsUserSource
import com.tordabex.name.data.repository.ProfileRepositoryImpl
import com.tordabex.name.data.repository.ProfileSyncState
import com.tordabex.name.data.repository.SnapshotStore
import com.tordabex.name.refresh.DefaultRefreshCoordinator
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.screens.AuthScreenStack
import javax.inject.Provider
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xxhdpi")
class ProfileSetupWizardTest {
    @get:Rule
    val compose = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendStandIn()
    private lateinit var stack: AuthScreenStack

    @Before
    fun setUp() {
        backend.start()
        stack = AuthScreenStack(context, backend)
    }

    @After
    fun tearDown() {
        backend.stop()
        stack.close()
    }

    private fun viewModel(): ProfileSetupViewModel {
        val profiles = ProfileRepositoryImpl(
            stack.userRepository, stack.userApi, ProfileSyncState(context), stack.db.userDao(),
            SnapshotStore(stack.db.snapshotDao(), stack.gson), AuthQuestsUserSource(stack.authRepository),
            stack.gson, stack.gate, DefaultRefreshCoordinator(Provider { emptySet<RefreshTarget>() }),
        )
        return ProfileSetupViewModel(stack.userRepository, stack.authRepository, stack.userApi, profiles)
    }

    private fun tap(text: String) {
        val node = compose.onNode(hasText(text) and hasClickAction())
        // The gender step does not scroll; every other step does.
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    private fun tapDescribed(description: String) = compose.onNode(hasContentDescription(description)).performClick()

    @Test
    fun theAnswersReachTheServerAndTheSetupIsRecordedAsDone() {
        runBlocking { stack.authRepository.signUp("hero@example.com", "secret123", "hero", "WARRIOR", true, false, false) }
        val model = viewModel()
        var finished = false
        compose.setContent {
            val saving by model.saving.collectAsState()
            ProfileSetupWizard(saving, onFinish = { model.saveProfile(it) { finished = true } }, onExit = {})
        }

        tap("Начать")
        tap("Женский")
        tapDescribed("Раньше")
        tap("Продолжить")
        tap("Продолжить")
        tapDescribed("Увеличить рост")
        tap("Продолжить")
        tap("Набрать мышцы")
        tap("Умеренная активность")
        tap("Маг")
        tap("Продолжить")
        compose.onNodeWithText("Шаг 9 из 9").assertExists()
        tap("Завершить настройку")
        compose.waitUntil(10_000) { compose.waitForIdle(); finished }

        @Suppress("UNCHECKED_CAST")
        val profile = backend.accounts().single()["profile_blob"] as Map<String, Any?>
        assertEquals("FEMALE", profile["sex"])
        assertEquals(1994.0, profile["birth_year"])
        assertEquals(70.0, profile["weight"])
        assertEquals(171.0, profile["height_cm"])
        assertEquals("BUILD_MUSCLE", profile["fitness_goal"])
        assertEquals("MODERATE", profile["activity_level"])
        assertEquals("WIZARD", backend.accounts().single()["character_class"])
        assertTrue(AppPreferences(context).prefs.getBoolean("profile_setup_completed", false))
    }
}
