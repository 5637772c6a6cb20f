/*
 * Drives the update gate through the backend's app-config and through a 426 answer, and checks
 * what UpdateGateViewModel decides to show. The config repository, the API calls and each view
 * model share stack.gate, so a config refresh or a failed call changes the state the model reads.
 * idle() runs the main looper so the model's collectors catch up before each assertion.
 */
package com.tordabex.name.update

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.SessionStack
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.di.DatabaseModule
import com.tordabex.name.screens.update.UpdateGateViewModel
import com.tordabex.name.screens.update.UpdatePromptSession
import com.tordabex.name.screens.update.UpdateSheetController
import com.tordabex.name.screens.update.UpdateSheetRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The update gate through app-config and a 426, as the update screen's view model sees it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateGateTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn()
    private lateinit var db: AppDatabase
    private lateinit var stack: SessionStack
    private lateinit var config: AppConfigRepository
    private lateinit var model: UpdateGateViewModel

    @Before
    fun setUp() {
        backend.start()
        // Set before the stack is built so its calls reach this backend.
        AuthInterceptor.baseUrl = backend.baseUrl
        db = DatabaseModule.provideAppDatabase(context)
        stack = SessionStack(context, db)
        config = AppConfigRepository(stack.publicApi, stack.gate, stack.gson)
        model = UpdateGateViewModel(stack.gate, UpdatePromptSession(), UpdateSheetController(), stack.authRepository, db.activityDao())
    }

    @After
    fun tearDown() {
        backend.stop()
        // Left open: work this test started may still write to it after the test; the next
        // test opens its own.
        AppDatabase.INSTANCE = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun appConfigRequiredShowsTheFullScreenGateUntilTheMinimumIsMet() = runBlocking {
        // With a minimum of 8, a forced refresh must leave the gate Required with minCode 8, and
        // the model must show a REQUIRED full-screen prompt that blocks sync.
        backend.minVersionCode = 8
        backend.storeUrl = "https://www.rustore.ru/catalog/app/example"
        config.refresh(force = true)
        idle()
        assertEquals(8, (stack.gate.state.value as UpdateState.Required).minCode)
        val prompt = model.decision.value.fullScreen!!
        assertEquals(UpdatePrompt.Mode.REQUIRED, prompt.mode)
        assertTrue(prompt.blocksSync)

        // "Later" lets the user through: the gate stays, shown as a banner.
        model.continueWithoutSync()
        idle()
        // The full-screen prompt goes away, but the gate still holds the required minimum of 8.
        assertNull(model.decision.value.fullScreen)
        assertEquals(8, stack.gate.requiredInfo()?.minVersionCode)

        // Removing the minimum and refreshing lifts the gate, and the decision falls back to the
        // default Decision().
        backend.minVersionCode = null
        config.refresh(force = true)
        idle()
        assertEquals(UpdateState.None, stack.gate.state.value)
        assertEquals(UpdateUiDecisionNone, model.decision.value)
    }

    @Test
    fun a426MarksTheUpdateRequiredAndAnOkConfigLiftsIt() = runBlocking {
        backend.requireUpgrade(true)
        // apiCall, given the gate, turns the 426 into an UPDATE_REQUIRED error and marks the gate
        // required.
        val result = apiCall(stack.gson, stack.gate) { stack.userApi.getProfile() }
        assertEquals(ApiError.Kind.UPDATE_REQUIRED, (result as ApiResult.Err).error.kind)
        assertTrue(stack.gate.isRequired)

        // A screen that meets UPDATE_REQUIRED asks for the sheet; the view model shows it.
        val controller = UpdateSheetController()
        // A second model with its own controller, so the sheet request is seen only through this
        // controller.
        val sheetModel = UpdateGateViewModel(stack.gate, UpdatePromptSession(), controller, stack.authRepository, db.activityDao())
        idle()
        controller.request()
        idle()
        assertEquals(UpdateSheetRequest.RequiredPrompt, sheetModel.sheet.value)

        // An app-config answer without the upgrade requirement clears the gate set by the 426.
        backend.requireUpgrade(false)
        config.refresh(force = true)
        assertEquals(UpdateState.None, stack.gate.state.value)
    }

    private companion object {
        /**
         * The default Decision(), used as the value meaning there is nothing to show.
         */
        val UpdateUiDecisionNone = com.tordabex.name.screens.update.UpdateUiPolicy.Decision()
    }
}
