/*
 * Opens the private preferences file holding the push token and its uploaded version.
 */
package com.tordabex.name.push

import android.content.Context
import android.content.SharedPreferences

class SharedPrefsPushTokenStorage(context: Context) : PushTokenStorage {
    val prefs: SharedPreferences = context.getSharedPreferences("push_token_state", Context.MODE_PRIVATE)
}
