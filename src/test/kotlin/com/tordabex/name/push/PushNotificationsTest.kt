/*
 * Drives push handling end to end under Robolectric. A token or message handed to
 * RuStorePushClient leads to a started service intent. deliver() runs RuStorePushService on that
 * intent, and the service takes its repository and handler from the component that setUp places on
 * ComponentApp. Tokens then reach app.backend through the fcm_token_upload worker, and messages
 * become system notifications read back through the shadow NotificationManager. The settings
 * repository is shared with the notification manager, so quietHours() changes what later pushes
 * show. setUp has to run before any push, because the service reads that component and the workers
 * come from the factories it registers.
 */
package com.tordabex.name.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.core.app.NotificationManagerCompat
import com.tordabex.name.analytics.ServerAnalyticsLogger
import com.tordabex.name.data.models.AppSettings
import com.tordabex.name.data.models.NotificationSettings
import com.tordabex.name.data.models.SimpleTime
import com.tordabex.name.data.repository.SharedPrefsSettingsRepository
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.di.NetworkModule
import com.tordabex.name.notifications.AppNotificationManager
import com.tordabex.name.notifications.NotificationPreferenceChecker
import com.tordabex.name.notifications.schedulers.DailyReminderWorker
import com.tordabex.name.notifications.schedulers.DailyReminderWorker_AssistedFactory
import com.tordabex.name.notifications.schedulers.NotificationScheduler
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rustore.sdk.pushclient.RuStorePushClient
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage

/** Hands the push service the component that the test builds, as the app's Hilt application does. */
class ComponentApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Set by setUp in each test; reading it earlier throws UninitializedPropertyAccessException,
     * so a service created before setUp gets no dependencies.
     */
    lateinit var component: Any

    override fun generatedComponent(): Any = component
}

/** Pushes through the app's service: token upload, notifications and their gating; the daily reminder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class PushNotificationsTest {
    /**
     * Property initializers run before setUp, so every object below is built once per test
     * instance over this harness's context and shares its token store.
     */
    private val app = AppHarness()
    private val settings = SharedPrefsSettingsRepository(app.context)
    private val notifications = AppNotificationManager(
        app.context,
        NotificationPreferenceChecker(settings),
        ServerAnalyticsLogger(app.context, AppDatabase.getDatabase(app.context).analyticsEventDao(), settings),
        settings,
    )
    private val repository =
        PushTokenRepository(SharedPrefsPushTokenStorage(app.context), PushConfig("project"), ApplicationContextModule(app.context))
    private val handler = PushMessageHandler(PushNotifier(notifications), app.tokens)
    /**
     * Read afresh on each access, so it reflects whatever has been posted or cancelled up to that
     * moment.
     */
    private val shown: List<Notification>
        get() = shadowOf(app.context.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        (app.context as ComponentApp).component = object : RuStorePushService.Dependencies, GeneratedComponent {
            override fun pushTokenRepository() = repository

            override fun pushMessageHandler() = handler
        }
        // Each worker class is paired with an assisted factory that builds it from this test's
        // objects; the uploader posts through the harness's Retrofit, so uploads arrive at
        // app.backend.
        app.startWorkManager(
            PushTokenUploadWorker::class.java to PushTokenUploadWorker_AssistedFactory {
                PushTokenUploader(NetworkModule.provideNotificationsApi(app.retrofit), repository, app.tokens)
            },
            DailyReminderWorker::class.java to DailyReminderWorker_AssistedFactory { notifications },
        )
        RuStorePushClient.init(app.context, "project", PushSdkLogger("RuStorePush"), null, null, false)
    }

    @After
    fun tearDown() = app.close()

    /** Starts the app's push service with what the SDK stand-in handed it. */
    private fun deliver() {
        val intent = shadowOf(app.context).nextStartedService
        // create() then startCommand(0, 1) runs onCreate and onStartCommand in the order the
        // system uses for a first start.
        Robolectric.buildService(RuStorePushService::class.java, intent).create().startCommand(0, 1)
    }

    private fun push(data: Map<String, String>) {
        RuStorePushClient.handOverMessage(RemoteMessage(data))
        deliver()
    }

    private fun quietHours(on: Boolean) {
        // Worked example: at 23:40 the window is 23:00 to 01:00, wrapping midnight through % 24;
        // the current moment always lies inside it, so on = true makes now quiet.
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        // A fresh AppSettings replaces the stored one, so only the notification fields given here
        // differ from the constructor's defaults.
        settings.saveLocalSettings(AppSettings(notifications = NotificationSettings(
            quietHoursEnabled = on, quietHoursStart = SimpleTime(hour, 0), quietHoursEnd = SimpleTime((hour + 2) % 24, 0),
        )))
    }

    @Test
    fun tokenFromTheServiceIsUploaded() {
        // Signed in first: the upload test shows that a signed-out run sends nothing.
        app.signIn()
        RuStorePushClient.handOverToken("token-7")
        deliver()
        app.runWork("fcm_token_upload")
        assertEquals(listOf("token-7"), app.backend.deviceTokens().map { it["token"] })
    }

    @Test
    fun messagesShowOnTheirChannelsUnlessSignedOutOrQuiet() {
        val campaign = mapOf("type" to "campaign", "campaign_id" to "spring_1", "title" to "Spring", "body" to "Run", "target" to "quests")
        val friend = mapOf("notification_type" to "friend", "title" to "Ann", "body" to "Respect", "target" to "feed")
        // Still signed out here, so the campaign must not be shown.
        push(campaign)
        assertTrue(shown.isEmpty())

        app.signIn()
        quietHours(on = false)
        push(campaign)
        push(friend)
        // associate keys by channel, so a second notification on one channel would replace the
        // first; each push here goes to its own channel.
        val byChannel = shown.associate { it.channelId to shadowOf(it.contentIntent).savedIntent }
        assertEquals(setOf("ch_announcements", "ch_friends"), byChannel.keys)
        assertEquals("quests", byChannel["ch_announcements"]!!.getStringExtra("target"))
        assertEquals("spring_1", byChannel["ch_announcements"]!!.getStringExtra("push_campaign_id"))
        assertEquals("feed", byChannel["ch_friends"]!!.getStringExtra("target"))

        // Cleared so that the quiet-hours pushes below are counted on their own.
        NotificationManagerCompat.from(app.context).cancelAll()
        quietHours(on = true)
        push(friend)
        push(campaign + ("campaign_id" to "spring_2"))
        // With quiet hours covering now, the friend push is withheld while the campaign still
        // shows.
        assertEquals(listOf("ch_announcements"), shown.map { it.channelId })
    }

    @Test
    fun dailyReminderShowsAndComesBackAtItsTime() {
        quietHours(on = false)
        // 21:30 is the time that the pending work's next run must land on, checked below.
        NotificationScheduler.scheduleDailyReminder(app.context, SimpleTime(21, 30))
        app.runWork("daily_reminder")
        assertEquals(listOf("ch_daily"), shown.map { it.channelId })
        // single() fails unless exactly one daily_reminder work is still pending after the run;
        // its next run time is read in the default time zone.
        val next = Calendar.getInstance().apply { timeInMillis = app.pending("daily_reminder").single().nextScheduleTimeMillis }
        assertEquals(21 to 30, next[Calendar.HOUR_OF_DAY] to next[Calendar.MINUTE])
    }
}
