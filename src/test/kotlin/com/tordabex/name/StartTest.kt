/*
 * Starts the real MainActivity under Robolectric and checks where the first screen lands for a
 * fresh install, an outdated version, a signed-in user and incoming links. Each test sets up the
 * backend and session before ActivityScenario.launch, because the start reads them at once. It
 * then waits for a screen text and closes the scenario through use. The first test also prints the
 * Compose semantics tree and saves a PNG of the decor view; NATIVE graphics mode is what lets
 * view.draw produce real pixels.
 */
package com.tordabex.name

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.tordabex.name.deeplink.PushTarget
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start, as Android runs it: MyApplication builds the DI component, MainActivity
 * shows the root graph. This is also the README's start command: it prints what the screen holds
 * and writes a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTest() {
    @Test
    fun aFreshInstallStartsThroughTheComponentAndRoutesToOnboarding() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitForText("Далее", substring = true)
            // MyApplication.onCreate ran its steps with the component's objects.
            assert(app.networkSyncScheduler.isRegistered)
            println(compose.onRoot(useUnmergedTree = true).printToString())
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The drawing runs inside onActivity on the main thread, after the wait above has
                // let the screen render, so the decor view already has its laid-out size.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                File("target").mkdirs()
                // PNG is lossless, so the quality value 100 does not change the file.
                File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                // The manifest's theme is a dark one (its window, bars and dialogs).
                assertFalse(activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.isLightTheme)).getBoolean(0, true))
            }
        }
    }

    @Test
    fun theStartFetchesTheAppConfigAndARequiredOneShowsTheGate() {
        signedIn()
        // The minimum version is set before launch because the start's app-config request reads
        // it.
        backend.minVersionCode = 8
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Нужно обновить приложение")
            assertTrue(backend.requests().any { it.path == "/api/public/app-config" })
        }
    }

    @Test
    fun aSignedInUserLandsInTheMainShell() {
        signedIn(characterClass = "NOT_SELECTED")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Квесты", substring = true)
            waitForText("Профиль", substring = true)
        }
    }

    @Test
    fun anInviteLinkAndAPushLinkLandInTheirStores() {
        // The invite path k7m2-qx9p is expected in the store as K7M2QX9P, upper-cased with the
        // hyphen dropped. setClass makes the intent explicit for MainActivity.
        val invite = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/invite/k7m2-qx9p"))
            .setClass(app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(invite).use { scenario ->
            assertEquals("K7M2QX9P", component.pendingInviteStoreProvider.get().pending.value)
            scenario.onActivity { activity ->
                activity.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("igray://push?target=quests&campaign_id=42")))
            }
            // assertSame needs the very PushTarget.Quests instance that the push link's
            // target=quests maps to; campaign_id plays no part in this check.
            assertSame(PushTarget.Quests, component.pendingNavigationStoreProvider.get().target.value)
        }
    }
}
