/*
 * Renders PrivacySettingsScreen on a SettingsViewModel built by hand from shared-preference
 * settings, an analytics logger over the app database, and the auth repository of a SessionStack.
 * That SessionStack is signed in on the backend. Setup order matters: the database and session
 * come first, then the WorkManager with a settings sync worker factory, then sign-in, and only
 * then the view model. The test reads its results from the settings repository, not from the
 * server.
 */
package com.tordabex.name.screens.settings

import android.app.Application
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.tordabex.name.SessionStack
import com.tordabex.name.analytics.ServerAnalyticsLogger
import com.tordabex.name.data.models.VisibilityLevel
import com.tordabex.name.data.repository.SharedPrefsSettingsRepository
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.di.DatabaseModule
import com.tordabex.name.push.AppHarness
import com.tordabex.name.sync.SettingsSyncWorker
import com.tordabex.name.sync.SettingsSyncWorker_AssistedFactory
import com.tordabex.name.viewmodels.SettingsViewModel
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

/** The privacy page's consent and analytics switches with the settings view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsScreensTest {
    @get:Rule
    val compose = createComposeRule()
    private val app = AppHarness()
    private lateinit var db: AppDatabase
    private lateinit var stack: SessionStack
    private lateinit var settings: SharedPrefsSettingsRepository
    private lateinit var model: SettingsViewModel

    @Before
    fun setUp() {
        db = DatabaseModule.provideAppDatabase(app.context)
        stack = SessionStack(app.context, db, app.tokens)
        settings = SharedPrefsSettingsRepository(app.context)
        app.startWorkManager(
            SettingsSyncWorker::class.java to SettingsSyncWorker_AssistedFactory({ settings }, { stack.userApi }, { app.tokens }),
        )
        app.backend.createUser("hero@example.com", "secret123", "hero")
        // Signs in with the account just created on the backend, so the view model is built with a
        // current user.
        runBlocking { stack.authRepository.signIn("hero@example.com", "secret123") }
        model = SettingsViewModel(app.context, settings, ServerAnalyticsLogger(app.context, db.analyticsEventDao(), settings), stack.authRepository)
    }

    @After
    fun tearDown() {
        app.close()
        // Left open: work this test started may still write to it after the test; the next
        // test opens its own.
        AppDatabase.INSTANCE = null
    }

    @Test
    fun theLeaderboardShowsThePlayerOnlyAfterTheConsentAndTheAnalyticsSwitchOptsOut() {
        compose.setContent { PrivacySettingsScreen(onBack = {}, viewModel = model) }
        val switches = compose.onAllNodes(isToggleable())
        // The first switch asks for leaderboard consent before changing anything, so visibility
        // stays PRIVATE until the dialog is accepted.
        switches[0].performClick()
        compose.onNodeWithText("Показывать тебя в рейтинге?").assertExists()
        assertEquals(VisibilityLevel.PRIVATE, settings.getAppSettings().privacy.activityStatsVisibility)
        compose.onNodeWithText("Согласен").performClick()
        // waitForIdle lets the agreement reach the repository before it is read.
        compose.waitForIdle()
        assertEquals(VisibilityLevel.PUBLIC, settings.getAppSettings().privacy.activityStatsVisibility)

        // The second toggleable node is the analytics switch; turning it on must set
        // analyticsOptOut.
        switches[1].performClick()
        compose.waitForIdle()
        assertTrue(settings.getAppSettings().privacy.analyticsOptOut)
    }
}
