/*
 * Checks that hiding the soft update banner is remembered. The backend serves a newer version
 * code, AppConfigRepository refreshes the gate from it, and UpdateBannerHost shows the banner
 * through an UpdateGateViewModel. After the banner is hidden, a new AppUpdateGate read from the
 * same shared preferences must come up as a dismissed soft update.
 */
package com.tordabex.name.screens.update

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.SessionStack
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.update.AppConfigRepository
import com.tordabex.name.update.AppUpdateGate
import com.tordabex.name.update.UpdateState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The soft update banner, on the gate's view model and the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xxhdpi")
class UpdateGateScreensTest {
    @get:Rule
    val compose = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn()

    @Before
    fun setUp() {
        backend.start()
        // Points the app's network code at the local backend before any session is built.
        AuthInterceptor.baseUrl = backend.baseUrl
    }

    @After
    fun tearDown() {
        backend.stop()
        // Left open: work this test started may still write to it after the test; the next
        // test opens its own.
        AppDatabase.INSTANCE = null
    }

    @Test
    fun aHiddenSoftUpdateStaysHiddenForThatVersion() = runBlocking {
        val stack = SessionStack(context, AppDatabase.getDatabase(context))
        // Set before the refresh so the fetched config carries this version code.
        backend.latestVersionCode = 9
        // Refreshed before the view model is built, so the gate already holds the backend's config
        // when the banner first composes.
        AppConfigRepository(stack.publicApi, stack.gate, stack.gson).refresh(force = true)
        val model = UpdateGateViewModel(stack.gate, UpdatePromptSession(), UpdateSheetController(), stack.authRepository, stack.db.activityDao())
        compose.setContent { UpdateBannerHost(model, "soft") }

        compose.onNodeWithText("Вышла новая версия приложения").assertExists()
        compose.onNodeWithContentDescription("Скрыть").performClick()
        compose.onNodeWithText("Вышла новая версия приложения").assertDoesNotExist()
        // A new gate on the same "update_gate" preferences reads back the stored state; the cast
        // fails the test if that state is not a soft update.
        val restored = AppUpdateGate(context.getSharedPreferences("update_gate", Context.MODE_PRIVATE), 7).state.value
        assertTrue((restored as UpdateState.Soft).dismissed)
    }
}
