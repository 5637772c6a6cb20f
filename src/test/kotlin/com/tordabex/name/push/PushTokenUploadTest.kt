/*
 * Moves a token from RuStorePushClient through PushRegistrationManager into PushTokenRepository.
 * It then checks that the fcm_token_upload worker sends the token only once the user is signed in,
 * that reporting the already uploaded token schedules nothing, and that sign-out clears the stored
 * token. sdkIdle() follows each manager call because those calls answer asynchronously and the
 * next steps read their results.
 */
package com.tordabex.name.push

import android.app.Application
import androidx.work.WorkInfo
import com.tordabex.name.di.NetworkModule
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.rustore.sdk.pushclient.RuStorePushClient
import ru.rustore.sdk.pushclient.core.j

/** The push token from the SDK to the backend, across sign-in and sign-out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushTokenUploadTest {
    private val app = AppHarness()
    private val storage = SharedPrefsPushTokenStorage(app.context)
    private val repository = PushTokenRepository(storage, PushConfig("project"), ApplicationContextModule(app.context))
    private val manager = PushRegistrationManager(PushConfig("project"), RuStorePushProviderClient(), repository)

    @After
    fun tearDown() = app.close()

    /** Waits until the SDK's token calls have answered. */
    private fun sdkIdle() = waitFor { j.y.coroutineContext[Job]!!.children.none().takeIf { it } }

    @Test
    fun tokenIsUploadedWhileSignedInAndForgottenOnSignOut() {
        app.startWorkManager(PushTokenUploadWorker::class.java to PushTokenUploadWorker_AssistedFactory {
            PushTokenUploader(NetworkModule.provideNotificationsApi(app.retrofit), repository, app.tokens)
        })
        RuStorePushClient.init(app.context, "project", PushSdkLogger("RuStorePush"), null, null, false)
        // Marked initialized by hand right before refreshToken() is called.
        manager.isInitialized = true
        // The spaces around the token are gone by the time it reaches the backend, as the later
        // assertion expects.
        RuStorePushClient.handOverToken(" token-1 ")
        manager.refreshToken()
        sdkIdle()

        // Signed out: nothing is sent and the token stays pending until sign-in schedules it again.
        assertEquals(WorkInfo.State.SUCCEEDED, app.runWork("fcm_token_upload"))
        assertTrue(app.backend.deviceTokens().isEmpty())
        app.signIn()
        manager.onSignedIn()
        sdkIdle()
        assertEquals(WorkInfo.State.SUCCEEDED, app.runWork("fcm_token_upload"))
        assertEquals(listOf("token-1" to "rustore"), app.backend.deviceTokens().map { it["token"] to it["provider"] })
        // Reported again at the uploaded version: no new upload.
        repository.onNewToken("token-1")
        assertTrue(app.pending("fcm_token_upload").isEmpty())

        manager.onSignedOut()
        // The stored token is already gone right after onSignedOut(), before sdkIdle() is called.
        assertNull(storage.prefs.getString(PushTokenRepository.KEY_TOKEN, null))
        sdkIdle()
        assertNull(j.w)
    }
}
