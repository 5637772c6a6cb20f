/*
 * Checks that a settings change saved on the device is marked for sync, that SettingsSyncWorker
 * run through AppHarness's WorkManager sends it to the account and clears the mark, and that
 * settings restored from the account are stored without being marked. The worker factory gets
 * providers that return this test's repository, a user API built on the harness's Retrofit, and
 * the harness's tokens, so the worker and the test share state.
 */
package com.tordabex.name.data.repository

import android.app.Application
import androidx.work.WorkInfo
import com.tordabex.name.data.models.AppSettings
import com.tordabex.name.data.models.NotificationSettings
import com.tordabex.name.di.NetworkModule
import com.tordabex.name.push.AppHarness
import com.tordabex.name.sync.SettingsSyncWorker
import com.tordabex.name.sync.SettingsSyncWorker_AssistedFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Settings changed on the device reach the account; settings from the account are not sent back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsSyncTest {
    /**
     * The harness supplies the context, backend, Retrofit, tokens and WorkManager, and is closed
     * after each test.
     */
    private val app = AppHarness()

    @After
    fun tearDown() = app.close()

    @Test
    fun localChangeIsSyncedAndRestoreStaysLocal() {
        val settings = SharedPrefsSettingsRepository(app.context)
        // The providers hand back the same repository instance that the test writes to and reads
        // from.
        app.startWorkManager(SettingsSyncWorker::class.java to SettingsSyncWorker_AssistedFactory(
            { settings }, { NetworkModule.provideUserApi(app.retrofit) }, { app.tokens },
        ))
        app.signIn()

        settings.saveLocalSettings(AppSettings(notifications = NotificationSettings(dailyReminders = false)))
        // runWork reports the final state of the work named settings_sync.
        assertEquals(WorkInfo.State.SUCCEEDED, app.runWork("settings_sync"))
        assertNull(settings.pendingSync())
        // The account holds the sent settings as a map under settings_blob, with snake_case keys.
        val sent = app.backend.accounts().single()["settings_blob"] as Map<*, *>
        assertEquals(false, (sent["notifications"] as Map<*, *>)["daily_reminders"])

        // The restore payload names only quiet_hours_enabled, and dailyReminders still reads
        // false, as saved before.
        val restored = settings.restoreFromServer(mapOf("notifications" to mapOf("quiet_hours_enabled" to false)))!!
        assertFalse(restored.notifications.quietHoursEnabled)
        assertFalse(restored.notifications.dailyReminders)
        // Restored settings are not marked for sync, so they are not sent back to the account.
        assertNull(settings.pendingSync())
        // A new repository instance reads the restored settings, so they were written to storage
        // and not only held in memory.
        assertEquals(restored, SharedPrefsSettingsRepository(app.context).appSettings)

        settings.clearForLogout()
        assertEquals(AppSettings(), SharedPrefsSettingsRepository(app.context).getAppSettings())
    }
}
