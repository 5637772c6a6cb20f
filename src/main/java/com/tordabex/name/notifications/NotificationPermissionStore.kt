package com.tordabex.name.notifications

import android.content.Context
import android.content.SharedPreferences

/** Persistence for the permission-request launch timestamp and the "blocked" flag. */
internal class NotificationPermissionStore(context: Context) {
    /**
     * The application context means no Activity is held. One file holds "asked", "blocked" and the
     * launch_* keys.
     */
    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(
            "notification_permission",
            Context.MODE_PRIVATE,
        )
}
