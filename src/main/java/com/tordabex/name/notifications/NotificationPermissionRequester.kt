package com.tordabex.name.notifications

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.NotificationManagerCompat
import com.tordabex.name.images.ImageModuleLambda1

/**
 * Decides when to request POST_NOTIFICATIONS and when to send the user to
 * the system settings instead.
 */
internal class NotificationPermissionRequester(
    private val store: NotificationPermissionStore,
    private val sdkInt: Int,
    private val isGranted: () -> Boolean,
    private val showRationale: () -> Boolean,
    private val launch: () -> Unit,
    private val openSettings: () -> Unit,
    private val systemAllowed: () -> Boolean,
    private val clock: () -> Long = { System.currentTimeMillis() },
) {
    /** Whether the app-level auto-request should run. */
    fun willAskOnMainShell(): Boolean {
        // Auto-asks at most once: only on API 33+, when not granted, and before "asked" is stored
        // by request().
        val granted = isGranted()
        val asked = store.prefs.getBoolean("asked", false)
        return (if (sdkInt >= 33 && !granted && !asked) NotificationPermissionPolicy.Action.REQUEST
                else NotificationPermissionPolicy.Action.NONE) == NotificationPermissionPolicy.Action.REQUEST
    }

    /** A notifications-enabled toggle was just turned ON. */
    fun onNotificationsEnabled() {
        val granted = isGranted()
        val blocked = store.prefs.getBoolean("blocked", false)
        val rationale = showRationale()
        val allowed = systemAllowed()
        // Below API 33, or once granted, the only remaining block is notifications being disabled
        // in system settings.
        val action =
            if (sdkInt >= 33 && !granted) {
                // A blocked permission without rationale can only be changed in settings.
                if (blocked && !rationale) NotificationPermissionPolicy.Action.OPEN_SETTINGS
                else NotificationPermissionPolicy.Action.REQUEST
            } else if (allowed) {
                NotificationPermissionPolicy.Action.NONE
            } else {
                NotificationPermissionPolicy.Action.OPEN_SETTINGS
            }
        when (action) {
            // fromSettings = true records that this launch came from the toggle.
            NotificationPermissionPolicy.Action.REQUEST -> request(fromSettings = true)
            NotificationPermissionPolicy.Action.OPEN_SETTINGS -> openSettings()
            NotificationPermissionPolicy.Action.NONE -> {}
        }
    }

    /** Records the launch and shows the POST_NOTIFICATIONS prompt. */
    fun request(fromSettings: Boolean) {
        val launchedAt = clock()
        val rationale = showRationale()
        // Stored before launch() so the result handler can read the launch context. apply()
        // updates memory at once and writes to disk later.
        store.prefs
            .edit()
            .putBoolean("asked", true)
            .putLong("launched_at", launchedAt)
            .putBoolean("launch_rationale", rationale)
            .putBoolean("launch_from_settings", fromSettings)
            .apply()
        launch()
    }

    /**
     * The answer to the prompt that [request] launched. A denial leaves a rationale to show; a
     * denial that leaves none after one that had one is final, and so is a prompt that the system
     * answered without showing it (within [NOT_SHOWN_MS]). Both store "blocked", after which
     * [onNotificationsEnabled] opens the settings, as it does at once for a launch from them.
     */
    fun onResult(granted: Boolean): NotificationPermissionPolicy.Outcome {
        val prefs = store.prefs
        val outcome = when {
            granted -> NotificationPermissionPolicy.Outcome.GRANTED
            showRationale() -> NotificationPermissionPolicy.Outcome.DENIED
            prefs.getBoolean("launch_rationale", false) -> NotificationPermissionPolicy.Outcome.BLOCKED
            clock() - prefs.getLong("launched_at", 0L) < NOT_SHOWN_MS -> NotificationPermissionPolicy.Outcome.NOT_SHOWN
            else -> NotificationPermissionPolicy.Outcome.DISMISSED
        }
        val blocked = outcome == NotificationPermissionPolicy.Outcome.BLOCKED ||
            outcome == NotificationPermissionPolicy.Outcome.NOT_SHOWN
        prefs.edit().putBoolean("blocked", blocked).apply()
        if (outcome == NotificationPermissionPolicy.Outcome.NOT_SHOWN && prefs.getBoolean("launch_from_settings", false)) {
            openSettings()
        }
        return outcome
    }

    private companion object {
        const val NOT_SHOWN_MS = 300L
    }
}

/**
 * The requester of the current screen: the prompt through an activity-result launcher, the
 * app's notification settings when the prompt is no longer shown.
 */
@Composable
internal fun rememberNotificationPermissionRequester(): NotificationPermissionRequester {
    val context = LocalContext.current
    lateinit var requester: NotificationPermissionRequester
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        requester.onResult(granted)
    }
    requester = remember(context, launcher) {
        NotificationPermissionRequester(
            store = NotificationPermissionStore(context),
            sdkInt = Build.VERSION.SDK_INT,
            isGranted = { ImageModuleLambda1(context, 1).invoke() as Boolean },
            showRationale = { ImageModuleLambda1(context, 2).invoke() as Boolean },
            launch = { launcher.launch(Manifest.permission.POST_NOTIFICATIONS) },
            openSettings = { ImageModuleLambda1(context, 3).invoke() },
            systemAllowed = { ImageModuleLambda1(context, 4).invoke() as Boolean },
        )
    }
    return requester
}

/** Opens this app's notification settings; [newTask] when [context] may not be an Activity. */
fun openAppNotificationSettings(context: Context, newTask: Boolean) {
    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
    if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/** Whether the system lets this app post notifications at all. */
fun systemNotificationsAllowed(context: Context): Boolean =
    NotificationManagerCompat.from(context).areNotificationsEnabled()
