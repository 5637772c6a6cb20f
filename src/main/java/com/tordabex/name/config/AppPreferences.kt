/*
 * Exposes the app's private "app_preferences" file for callers to read and write directly.
 */
package com.tordabex.name.config

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences(
        "app_preferences",
        Context.MODE_PRIVATE
    )
}
