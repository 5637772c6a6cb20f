package com.tordabex.name.notifications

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
}
