package com.tordabex.name.push

import com.tordabex.name.notifications.AppNotificationManager

/** Shows a push that the app displays itself, through the app's gated [notificationManager]. */
class PushNotifier(
    val notificationManager: AppNotificationManager,
)
