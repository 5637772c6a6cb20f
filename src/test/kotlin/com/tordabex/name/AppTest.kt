package com.tordabex.name

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendStandIn
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * The base of the tests that run the whole app from MainActivity, as Android starts it
 * (MyApplication and its DI component), against the backend stand-in, on a phone-sized screen.
 */
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    val backend = BackendStandIn()
    val app get() = ApplicationProvider.getApplicationContext<MyApplication>()

    /**
     * WorkManager as the app configures it (its HiltWorkerFactory), on a test WorkManager whose
     * work runs when the test lets it (a driver for delays and constraints).
     */
    fun useTestWorkManager() = WorkManagerTestInitHelper.initializeTestWorkManager(
        app, Configuration.Builder().setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build(),
    )
    val component get() = app.generatedComponent() as `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl`

    @Before
    fun startBackend() {
        backend.start()
        AuthInterceptor.baseUrl = backend.baseUrl
        // Android creates the manifest's providers as the process starts; Robolectric only on
        // first use. The androidx.startup one starts the process lifecycle, which runs
        // MyApplication's foreground refresh when MainActivity starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "tech.healthrpg.app.androidx-startup")
    }

    @After
    fun stopBackend() {
        backend.stop()
        endProcess()
    }

    companion object {
        /**
         * What outlives a test's MyApplication in the JVM, and not on a device, whose process ends
         * with the app: the crash handler that it installs for the whole JVM (it ends the process),
         * the database singleton, and the process lifecycle (androidx.startup's AppInitializer
         * and the ProcessLifecycleOwner with this Application's observer, with which the next
         * test's provider would not attach to its Application, nor its start move the lifecycle).
         * The tests that run after this one get the default handler, a database of their own and
         * a new process lifecycle.
         */
        fun endProcess() {
            Thread.setDefaultUncaughtExceptionHandler(null)
            AppDatabase.INSTANCE = null
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            val owner = ProcessLifecycleOwner.get()
            mapOf("registry" to LifecycleRegistry(owner), "startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)
                .forEach { (name, value) -> owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(owner, value) }
        }
    }

    /** A user on the server, signed in on the device as the login screen would do it. */
    fun signedIn(email: String = "hero@example.com", password: String = "secret123", name: String = "hero",
                 characterClass: String = "WARRIOR"): String =
        backend.createUser(email, password, name, characterClass).also {
            runBlocking { component.provideAuthRepositoryProvider.get().signIn(email, password) }
        }

    fun waitFor(matcher: SemanticsMatcher, timeoutMs: Long = 15_000) = compose.waitUntil(timeoutMs) {
        compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Waits for a condition off the screen (the stand-in's records, the database), letting the
     * main thread run in between: a bare waitUntil does not, so work the app posts there stalls.
     */
    fun until(done: () -> Boolean) = compose.waitUntil(15_000) { compose.waitForIdle(); done() }

    fun waitForText(text: String, substring: Boolean = false) = waitFor(hasText(text, substring))

    fun gone(matcher: SemanticsMatcher) = compose.waitUntil(15_000) {
        compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isEmpty()
    }

    /** Waits for the clickable [text], scrolls to it where its screen scrolls (dialogs don't), and clicks it. */
    fun tap(text: String) {
        val node = compose.onNode(hasText(text) and hasClickAction())
        compose.waitUntil(15_000) { runCatching { node.fetchSemanticsNode() }.isSuccess }
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    fun tab(title: String) = hasContentDescription(title, substring = true)

    fun openTab(title: String) {
        compose.onNode(tab(title)).performClick()
        waitFor(tab(title) and isSelected())
    }

    /** Starts MainActivity (with a deep link if given) and waits for [firstScreen]. */
    fun launch(link: String? = null, firstScreen: SemanticsMatcher = tab("Главная")): ActivityScenario<MainActivity> {
        val intent = Intent(app, MainActivity::class.java)
        if (link != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        return ActivityScenario.launch<MainActivity>(intent).also { waitFor(firstScreen) }
    }
}
