package com.tordabex.name.screens.settings

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.work.WorkInfo
import com.tordabex.name.SessionStack
import com.tordabex.name.analytics.ServerAnalyticsLogger
import com.tordabex.name.config.AppPreferences
import com.tordabex.name.data.models.VisibilityLevel
import com.tordabex.name.data.repository.SharedPrefsSettingsRepository
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.di.DatabaseModule
import com.tordabex.name.navigation.SettingsWrapperViewModel
import com.tordabex.name.push.AppHarness
import com.tordabex.name.sync.SettingsSyncWorker
import com.tordabex.name.sync.SettingsSyncWorker_AssistedFactory
import com.tordabex.name.ui.settings.NotificationSettingsScreen
import com.tordabex.name.viewmodels.LegalDocumentViewModel
import com.tordabex.name.viewmodels.SettingsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The settings, privacy, about and account screens with their view models, against the stand-in. On
 * Robolectric's default screen: with a size qualifier a text field in a dialog never gets idle
 * (robolectric/robolectric#8460).
 */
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
        runBlocking { stack.authRepository.signIn("hero@example.com", "secret123") }
        model = SettingsViewModel(app.context, settings, ServerAnalyticsLogger(app.context, db.analyticsEventDao(), settings), stack.authRepository)
    }

    @After
    fun tearDown() {
        app.close()
        db.close()
        AppDatabase.INSTANCE = null
    }

    /** Hands hiltViewModel() these view models, as the DI component would. */
    private fun show(vararg models: ViewModel, content: @Composable () -> Unit) {
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        for (vm in models) {
            ViewModelProvider(owner.viewModelStore, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = vm as T
            })[vm.javaClass]
        }
        compose.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content = content) }
    }

    private fun settingsPage(onLoggedOut: () -> Unit) {
        val account = SettingsWrapperViewModel(AppPreferences(app.context), stack.authRepository, db.activityDao())
        show { SettingsScreen(model, account, "hero@example.com", {}, {}, {}, {}, {}, onLoggedOut) }
    }

    @Test
    fun aNotificationSettingIsSavedAndTheSyncWorkerSendsItToTheAccount() {
        show { NotificationSettingsScreen(onBack = {}, viewModel = model) }
        // The last switch is "Вибрация".
        compose.onAllNodes(isToggleable()).onLast().performScrollTo().performClick()
        compose.waitForIdle()
        assertFalse(settings.getAppSettings().notifications.vibrationEnabled)

        assertEquals(WorkInfo.State.SUCCEEDED, app.runWork("settings_sync"))
        val blob = app.backend.accounts().single()["settings_blob"] as Map<*, *>
        assertEquals(false, (blob["notifications"] as Map<*, *>)["vibration_enabled"])
        assertNull(settings.pendingSync())
    }

    @Test
    fun theLeaderboardShowsThePlayerOnlyAfterTheConsentAndTheAnalyticsSwitchOptsOut() {
        show { PrivacySettingsScreen(onBack = {}, viewModel = model) }
        val switches = compose.onAllNodes(isToggleable())
        switches[0].performClick()
        compose.onNodeWithText("Показывать тебя в рейтинге?").assertExists()
        assertEquals(VisibilityLevel.PRIVATE, settings.getAppSettings().privacy.activityStatsVisibility)
        compose.onNodeWithText("Согласен").performClick()
        compose.waitForIdle()
        assertEquals(VisibilityLevel.PUBLIC, settings.getAppSettings().privacy.activityStatsVisibility)

        switches[1].performClick()
        compose.waitForIdle()
        assertTrue(settings.getAppSettings().privacy.analyticsOptOut)
    }

    @Test
    fun aLegalDocumentOpensWithTheServersText() {
        app.backend.seedLegalDocument("analytics-consent", "Согласие на аналитику", "Мы собираем только обезличенную статистику.", 2)
        show(LegalDocumentViewModel(stack.publicApi)) { PrivacySettingsScreen(onBack = {}, viewModel = model) }
        compose.onNodeWithText("Текст согласия на сбор аналитики").performClick()
        compose.waitUntil(5_000) {
            compose.onAllNodesWithText("Мы собираем только обезличенную статистику.").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("Согласие на аналитику").assertExists()
    }

    @Test
    fun aboutShowsTheVersionAndWritesToSupport() {
        show { AboutScreen {} }
        compose.onNodeWithText("Версия 1.3.0 (5)").assertExists()
        compose.onNodeWithText("Написать в поддержку").performClick()
        val mail = shadowOf(app.context).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@mail.example", mail.dataString)
    }

    @Test
    fun logOutEndsTheSessionOnTheServerAndClearsItHere() {
        val uid = stack.authRepository.currentUser.value!!.uid
        var loggedOut = false
        settingsPage { loggedOut = true }
        compose.onNodeWithText("Выйти из аккаунта").performScrollTo().performClick()
        compose.onNodeWithText("Выйти").performClick()
        compose.waitUntil(10_000) { compose.waitForIdle(); loggedOut }

        assertTrue(app.backend.requests().any { it.path == "/api/auth/logout" })
        assertNull(stack.authRepository.currentUser.value)
        assertFalse(app.tokens.isLoggedIn())
        assertNull(app.context.getSharedPreferences("local_auth_session", Context.MODE_PRIVATE).getString("current_user_id", null))
        assertNull(runBlocking { db.userDao().getUser(uid) })
    }

    @Test
    fun deleteAccountShowsTheErrorOfAWrongPasswordThenRemovesTheAccount() {
        var gone = false
        settingsPage { gone = true }
        compose.onNodeWithText("Удалить аккаунт").performScrollTo().performClick()
        compose.onNode(hasSetTextAction()).performTextInput("wrong")
        compose.onNodeWithText("Удалить").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Неверный пароль").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, app.backend.accounts().size)

        compose.onNode(hasSetTextAction()).performTextReplacement("secret123")
        compose.onNodeWithText("Удалить").performClick()
        compose.waitUntil(10_000) { compose.waitForIdle(); gone }
        assertTrue(app.backend.accounts().isEmpty())
        assertEquals("Аккаунт и все данные удалены", ShadowToast.getTextOfLatestToast())
        assertFalse(app.tokens.isLoggedIn())
    }
}
