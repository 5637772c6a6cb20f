/*
 * Unit-tests NotificationPermissionRequester with lambdas over test fields. granted, rationale and
 * the clock are set by the test, while prompts and settings count system prompts and openings of
 * the settings screen. Every requester built in one test shares the same preferences through
 * NotificationPermissionStore, so the outcome of one request steers the next.
 */
package com.tordabex.name.notifications

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.tordabex.name.notifications.NotificationPermissionPolicy.Outcome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** When the permission is asked for, and how the answers steer the next request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationPermissionRequesterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private var granted = false
    private var rationale = false
    private var now = 10_000L
    private var prompts = 0
    private var settings = 0

    /**
     * Defaults to SDK 33; with SDK 32 willAskOnMainShell is false.
     */
    private fun requester(sdk: Int = 33) = NotificationPermissionRequester(
        NotificationPermissionStore(context), sdk, { granted }, { rationale }, { prompts++ }, { settings++ }, { true }, { now },
    )

    @Test
    fun theShellAsksOnceOnlyWhereThePermissionExistsAndIsMissing() {
        // Below SDK 33 the shell does not ask.
        assertFalse(requester(sdk = 32).willAskOnMainShell())
        granted = true
        assertFalse(requester().willAskOnMainShell())
        granted = false
        requester().run {
            assertTrue(willAskOnMainShell())
            request(fromSettings = false)
        }
        assertEquals(1, prompts)
        // After one request, a new requester over the same stored state no longer asks.
        assertFalse(requester().willAskOnMainShell())
    }

    @Test
    fun aSecondDenialOrAnUnshownPromptBlocksAndTheToggleThenOpensSettings() {
        val requester = requester()
        requester.request(fromSettings = false)
        // Two seconds pass between the request and its result, so the result is not treated as
        // coming back at once.
        now += 2_000
        rationale = true
        // A denial while a rationale can still be shown is DENIED, and enabling notifications
        // prompts again.
        assertEquals(Outcome.DENIED, requester.onResult(false))
        requester.onNotificationsEnabled()
        assertEquals(2, prompts)
        now += 2_000
        rationale = false
        // A second denial with no rationale left is BLOCKED, and enabling notifications then opens
        // settings instead of prompting.
        assertEquals(Outcome.BLOCKED, requester.onResult(false))
        requester.onNotificationsEnabled()
        assertEquals(2 to 1, prompts to settings)

        // A prompt that comes back at once was never shown; from the toggle, settings open instead.
        context.getSharedPreferences("notification_permission", Context.MODE_PRIVATE).edit().clear().commit()
        requester.request(fromSettings = true)
        // No time has passed since this request, so the denial counts as NOT_SHOWN. Because the
        // request came from settings, the settings screen opens.
        assertEquals(Outcome.NOT_SHOWN, requester.onResult(false))
        assertEquals(2, settings)
        granted = true
        // Once the permission is granted, the result is GRANTED.
        assertEquals(Outcome.GRANTED, requester.onResult(true))
    }
}
