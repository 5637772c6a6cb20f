package com.tordabex.name

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.data.remote.interceptor.AuthInterceptor
import com.tordabex.name.deeplink.PushTarget
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start, as Android runs it: MyApplication builds the DI component, MainActivity
 * shows the root graph. This is also the README's start command: it prints what the screen holds
 * and writes a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = BackendStandIn()

    @Before
    fun setUp() {
        backend.start()
        AuthInterceptor.baseUrl = backend.baseUrl
    }

    @After
    fun tearDown() {
        backend.stop()
        // MyApplication installs its crash handler for the whole JVM (it ends the process); the
        // tests that run after this one in the same JVM get the default back.
        Thread.setDefaultUncaughtExceptionHandler(null)
    }

    private val app get() = ApplicationProvider.getApplicationContext<MyApplication>()

    private val component get() = app.generatedComponent() as `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl`

    private fun waitForText(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aFreshInstallStartsThroughTheComponentAndRoutesToOnboarding() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitForText("Далее")
            // MyApplication.onCreate ran its steps with the component's objects.
            assert(app.networkSyncScheduler.isRegistered)
            println(compose.onRoot(useUnmergedTree = true).printToString())
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                File("target").mkdirs()
                File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }

    @Test
    fun aSignedInUserLandsInTheMainShell() {
        backend.createUser("hero@example.com", "secret123", "hero")
        kotlinx.coroutines.runBlocking { component.provideAuthRepositoryProvider.get().signIn("hero@example.com", "secret123") }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Квесты")
            waitForText("Профиль")
        }
    }

    @Test
    fun anInviteLinkAndAPushLinkLandInTheirStores() {
        val invite = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/invite/k7m2-qx9p"))
            .setClass(app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(invite).use { scenario ->
            assertEquals("K7M2QX9P", component.pendingInviteStoreProvider.get().pending.value)
            scenario.onActivity { activity ->
                activity.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("igray://push?target=quests&campaign_id=42")))
            }
            assertSame(PushTarget.Quests, component.pendingNavigationStoreProvider.get().target.value)
        }
    }
}
