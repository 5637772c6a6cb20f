/*
 * Drives the analytics upload worker through a real WorkManager, and runs the crash upload worker
 * directly, against the backend inside AppHarness with a fresh database per test. setUp registers
 * the analytics worker's assisted factory and points LogManager at a crash file in filesDir.
 * tearDown closes the harness, clears the database singleton and ends the process so the next test
 * starts clean. Each test signs in first, then fills the event buffer or the crash file, and
 * checks what the backend received and what is left locally. The class runs on a plain Application
 * so MyApplication's start stays out, except in the crash test.
 */
package com.tordabex.name.analytics

import android.app.Application
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.testing.TestListenableWorkerBuilder
import com.tordabex.name.AppTest
import com.tordabex.name.MyApplication
import com.tordabex.name.data.models.AppSettings
import com.tordabex.name.data.models.PrivacySettings
import com.tordabex.name.data.repository.SharedPrefsSettingsRepository
import com.tordabex.name.database.AppDatabase
import com.tordabex.name.database.entities.AnalyticsEventEntity
import com.tordabex.name.di.DatabaseModule
import com.tordabex.name.di.NetworkModule
import com.tordabex.name.push.AppHarness
import com.tordabex.name.push.waitFor
import com.tordabex.name.utils.LogManager
import java.io.File
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Buffered analytics events and a pending crash report reach the stand-in through their workers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadWorkersTest {
    private val app = AppHarness()
    private lateinit var db: AppDatabase
    private lateinit var settings: SharedPrefsSettingsRepository
    /**
     * Built from the harness's Retrofit, so uploads from both workers reach the harness backend.
     */
    private val analyticsApi = NetworkModule.provideAnalyticsApi(app.retrofit)
    /**
     * Setting this file on LogManager in setUp makes both the crash save and the crash worker use
     * a path the test can check.
     */
    private val crashFile = File(app.context.filesDir, "pending_crash.json")

    @Before
    fun setUp() {
        db = DatabaseModule.provideAppDatabase(app.context)
        settings = SharedPrefsSettingsRepository(app.context)
        // Only the analytics worker is registered with WorkManager; crashWorker builds the crash
        // worker on its own.
        app.startWorkManager(
            AnalyticsUploadWorker::class.java to AnalyticsUploadWorker_AssistedFactory(db.analyticsEventDao(), analyticsApi),
        )
        LogManager.pendingCrashFile = crashFile
    }

    @After
    fun tearDown() {
        app.close()
        // Left open: work this test started may still write to it after the test; the next
        // test opens its own.
        AppDatabase.INSTANCE = null
        AppTest.endProcess()
    }

    /** The crash worker as HiltWorkerFactory builds it from its assisted factory. */
    private fun crashWorker() = TestListenableWorkerBuilder.from(app.context, CrashUploadWorker::class.java)
        .setWorkerFactory(
            WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOf(
                CrashUploadWorker::class.java.name to Provider<WorkerAssistedFactory<out ListenableWorker>> {
                    // The map key is the worker's class name, which is how the factory finds this
                    // provider for CrashUploadWorker.
                    CrashUploadWorker_AssistedFactory(analyticsApi, settings, app.tokens)
                },
            )),
        )
        .build()

    @Test
    fun aFullBufferIsUploadedByTheUploadWorker() = runBlocking {
        app.signIn()
        val logger = ServerAnalyticsLogger(app.context, db.analyticsEventDao(), settings)
        // This first event is logged under an invalid name and is not buffered: the upload below
        // carries exactly 20 events, all with the other name.
        logger.logEvent("Bad-Name", emptyMap())
        // This overload takes the params first and the name second.
        repeat(ServerAnalyticsLogger.BUFFER_SIZE_THRESHOLD) { logger.logEvent(mapOf("n" to it), "ph_update_prompt_shown") }

        // The twentieth buffered event schedules the upload.
        waitFor { app.pending("analytics_upload_now").takeIf { it.isNotEmpty() } }
        assertEquals(WorkInfo.State.SUCCEEDED, app.runWork("analytics_upload_now"))
        val sent = app.backend.analyticsEvents()
        assertEquals(20, sent.size)
        assertTrue(sent.all { it["name"] == "ph_update_prompt_shown" && it["session_id"] != null && it["user_id"] != null })
        // Uploaded rows are deleted, leaving the table empty.
        assertEquals(0, db.analyticsEventDao().count())
    }

    @Test
    fun aBacklogOfMoreThanOneBatchIsQueuedAgainUntilItIsSent() = runBlocking {
        app.signIn()
        repeat(150) {
            // Timestamps 1000 to 1149 give each of the 150 rows its own value.
            db.analyticsEventDao().insert(AnalyticsEventEntity(name = "ph_update_prompt_shown", paramsJson = "{}", sessionId = "s", timestamp = 1_000L + it))
        }
        AnalyticsUploadWorker.enqueueNow(app.context)
        assertEquals(WorkInfo.State.SUCCEEDED, app.runWork("analytics_upload_now"))
        // One run sends at most 100 rows here, so 50 are left.
        assertEquals(100, app.backend.analyticsEvents().size)
        // The rest waits for the next run of the same work, not for the hourly one.
        assertEquals(WorkInfo.State.SUCCEEDED, app.runWork("analytics_upload_now"))
        // The count is cumulative: 100 from the first run plus the remaining 50.
        assertEquals(150, app.backend.analyticsEvents().size)
        assertEquals(0, db.analyticsEventDao().count())
    }

    // MyApplication's start reads the app's version for the report.
    @Test @Config(application = MyApplication::class)
    fun aCapturedCrashIsUploadedOnceAndThenDeleted() = runBlocking {
        app.signIn()
        // The app's uncaught-exception handler saves the report, then hands the crash on.
        var handedOn: Throwable? = null
        // The lambda plays the previous handler. Seeing the exception arrive there, with the file
        // already written, shows the report is saved before the crash is passed on.
        LogManager.onUncaughtException({ _, e -> handedOn = e }, Thread.currentThread(), IllegalStateException("boom"))
        assertEquals("boom", handedOn?.message)
        assertTrue(crashFile.exists())

        // The worker returns success after sending the single report checked below.
        assertEquals(ListenableWorker.Result.success(), crashWorker().doWork())

        val report = app.backend.crashReports().single()
        assertEquals("java.lang.IllegalStateException", report["exception_class"])
        assertEquals("boom", report["message"])
        assertEquals("1.4.1 (7)", report["app_version"])
        assertFalse(crashFile.exists())
    }

    @Test
    fun anAnalyticsOptOutDropsEventsAndTheCrashReport() = runBlocking {
        app.signIn()
        // The opt-out is saved before any event or crash is recorded, so both paths see it.
        settings.saveLocalSettings(AppSettings(privacy = PrivacySettings(analyticsOptOut = true)))
        ServerAnalyticsLogger(app.context, db.analyticsEventDao(), settings).logEvent("ph_launch_retry", emptyMap())
        LogManager.savePendingCrash(IllegalStateException("boom"))

        assertEquals(ListenableWorker.Result.success(), crashWorker().doWork())
        // Whatever savePendingCrash did with the file, none remains after the worker runs and
        // nothing was sent.
        assertFalse(crashFile.exists())
        assertTrue(app.backend.crashReports().isEmpty())
        assertEquals(0, db.analyticsEventDao().count())
    }
}
