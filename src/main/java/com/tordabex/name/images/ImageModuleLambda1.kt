/*
 * Runs one of several context-based actions when invoked, picked by the integer id. Ids 1, 2 and 4
 * return a Boolean about notification permission or settings. The other ids open settings, email
 * or a web page and return Unit. The stored context field is never changed; only case 2 walks a
 * local copy of it.
 */
package com.tordabex.name.images

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.tordabex.name.config.AppLinks
import com.tordabex.name.notifications.openAppNotificationSettings
import com.tordabex.name.notifications.systemNotificationsAllowed

/** Context-bound factories and actions, selected by [classId]. */
class ImageModuleLambda1(private val context: Context, private val classId: Int) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        // Local copy, so case 2 can step through base contexts without touching the field.
        var context = context
        // Each id runs its own action (0, the image disk cache, is in di/ImageModule). Ids outside
        // 1 to 9 fall back to the same action as 9.
        return when (classId) {
            // Before API 33 there is no runtime notification permission to check, so the result is
            // true.
            1 -> if (Build.VERSION.SDK_INT >= 33) {
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            } else true
            2 -> if (Build.VERSION.SDK_INT >= 33) {
                var activity: Activity? = null
                // Unwraps ContextWrapper layers until an Activity turns up. A context that is
                // neither an Activity nor a wrapper ends the search with null.
                while (true) {
                    if (context is Activity) { activity = context; break }
                    if (context !is ContextWrapper) { activity = null; break }
                    context = context.baseContext
                }
                // Without an Activity the rationale cannot be asked for, so the result is false.
                // Below API 33 the result is also false.
                if (activity == null) false
                else ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)
            } else false
            // Differs from 9 only in passing true instead of false.
            3 -> { openAppNotificationSettings(context, true); Unit }
            4 -> systemNotificationsAllowed(context)
            5 -> { AppLinks.emailSupport(context); Unit }
            6 -> { AppLinks.openUrl(context, "https://appsite.example/"); Unit }
            7 -> { AppLinks.openUrl(context, "https://api.appsite.example/delete-account/"); Unit }
            8 -> { AppLinks.emailSupport(context); Unit }
            9 -> { openAppNotificationSettings(context, false); Unit }
            else -> { openAppNotificationSettings(context, false); Unit }
        }
    }
}
