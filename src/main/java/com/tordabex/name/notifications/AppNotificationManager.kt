/*
 * Filters and posts the app's notifications. Construction registers five channels on API 26 and
 * later. notify then checks the master switch, the per-type toggle and, except for announcements,
 * quiet hours through NotificationPreferenceChecker. It logs the resulting decision to logcat and
 * to the analytics logger, and only when the send is allowed does it build a notification that
 * opens MainActivity. The channel ids created in init and returned by channelFor must stay
 * identical, and notification ids come either from the tag or from a counter shared by all
 * instances.
 */
package com.tordabex.name.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.tordabex.name.MainActivity
import com.tordabex.name.analytics.ServerAnalyticsLogger
import com.tordabex.name.data.repository.ISettingsRepository
import tech.healthrpg.app.R
import java.util.concurrent.atomic.AtomicInteger

class AppNotificationManager(
    private val context: android.content.Context,
    private val checker: NotificationPreferenceChecker,
    private val analyticsLogger: ServerAnalyticsLogger,
    private val settingsRepository: ISettingsRepository
) {
    /**
     * Used both to register the channels in init and to post in notify.
     */
    private val androidNotifManager = context.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Channels exist only from API 26 on; each id here must match a value of channelFor,
            // or notify would post to an unregistered channel.
            listOf(
                NotificationChannel(
                    "ch_quests",
                    "Quests & rewards",
                    NotificationManager.IMPORTANCE_HIGH
                ),
                NotificationChannel(
                    "ch_achievements",
                    "Achievements & level-ups",
                    NotificationManager.IMPORTANCE_DEFAULT
                ),
                NotificationChannel(
                    "ch_friends",
                    "Friends & competition",
                    NotificationManager.IMPORTANCE_DEFAULT
                ),
                NotificationChannel(
                    "ch_daily",
                    "Daily practice",
                    NotificationManager.IMPORTANCE_LOW
                ),
                NotificationChannel(
                    "ch_announcements",
                    "Announcements",
                    NotificationManager.IMPORTANCE_LOW
                ),
            ).forEach { androidNotifManager.createNotificationChannel(it) }
        }
    }

    fun notify(
        type: NotificationType,
        title: String?,
        body: String,
        tag: String? = null,
        metadata: Map<String, String> = emptyMap(),
        intentExtras: Map<String, String> = emptyMap()
    ) {
        // Master switch first, then the per-type toggle, then quiet hours (announcements ignore quiet hours).
        val notificationSettings = checker.settingsRepository.getNotificationSettings()
        // The checks run in order, so a disabled master switch reports master_disabled even when
        // the type toggle is also off.
        val decision: SendDecision =
            if (notificationSettings.pushDisabled) {
                SendDecision.Blocked("master_disabled")
            } else {
                val typeEnabled = when (type) {
                    NotificationType.QUEST_EXPIRY -> notificationSettings.questReminders
                    NotificationType.ACHIEVEMENT  -> notificationSettings.achievementNotifications
                    NotificationType.FRIEND       -> notificationSettings.friendActivityNotifications
                    NotificationType.DAILY        -> notificationSettings.dailyReminders
                    // Announcements have no toggle of their own; only the master switch blocks
                    // them.
                    NotificationType.ANNOUNCEMENT -> true
                }
                when {
                    !typeEnabled -> SendDecision.Blocked("type_disabled")
                    type != NotificationType.ANNOUNCEMENT && checker.isQuietNow(notificationSettings) ->
                        SendDecision.Blocked("quiet_hours")
                    else -> SendDecision.Allowed
                }
            }
        // For an allowed send the reason is null, so the log line leaves it out and the analytics
        // map carries a null value.
        val decisionLabel = if (decision is SendDecision.Allowed) "SENT" else "BLOCKED"
        val reason = (decision as? SendDecision.Blocked)?.reason
        val channel = channelFor(type)
        val meta = metadata.takeIf { it.isNotEmpty() }
        val line = buildString {
            append("[${type.name}] decision=$decisionLabel")
            if (reason != null) append(" | reason=$reason")
            append(" | channel=$channel")
            if (meta != null) append(" | meta=$meta")
            append(" | ts=${System.currentTimeMillis()}")
        }
        Log.d("NotificationLog", line)
        // Logging happens before the early return, so blocked decisions are recorded too.
        analyticsLogger.logEvent(
            mapOf(
                "type" to type.name,
                "decision" to decisionLabel,
                "reason" to reason,
            ),
            eventName = "ph_notification_decision",
        )
        if (decision !is SendDecision.Allowed) return

        val channelId = channelFor(type)
        // A tag gives a stable id, so posting again with the same tag replaces the earlier
        // notification; without a tag the counter yields 2001, 2002 and so on.
        val id = tag?.hashCode() ?: notifIdCounter.incrementAndGet()

        val launchIntent = android.content.Intent(context, MainActivity::class.java).apply {
            // With no extras the task is cleared and the activity starts fresh; with extras,
            // SINGLE_TOP lets a running top instance receive them.
            flags = if (intentExtras.isEmpty())
                android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
            else
                android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("notification_type", type.name)
            intentExtras.forEach { (k, v) -> putExtra(k, v) }
        }
        // The notification id doubles as the request code, which keeps the PendingIntents of
        // different notifications apart; FLAG_UPDATE_CURRENT refreshes the extras when an id
        // repeats.
        val pendingIntent = PendingIntent.getActivity(
            context, id, launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val settings = settingsRepository.getNotificationSettings()
        val soundOn = settings.soundEnabled
        // Priority only affects devices before API 26; later ones take importance from the
        // channel.
        val priority = when (type) {
            NotificationType.QUEST_EXPIRY -> NotificationCompat.PRIORITY_HIGH
            NotificationType.DAILY -> NotificationCompat.PRIORITY_LOW
            else -> NotificationCompat.PRIORITY_DEFAULT
        }
        // Silent when sound is disabled in settings, and for announcements during quiet hours.
        val notif = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(priority)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setSilent(!(soundOn && !(type == NotificationType.ANNOUNCEMENT && checker.isQuietNow(settings))))
            .build()

        androidNotifManager.notify(tag, id, notif)
    }

    companion object {
        /**
         * Kept in the companion, so ids keep increasing across every AppNotificationManager
         * instance in the process.
         */
        private val notifIdCounter = AtomicInteger(2000)

        /**
         * Shared with init: these strings are the ids the channels were registered under.
         */
        fun channelFor(type: NotificationType): String = when (type) {
            NotificationType.QUEST_EXPIRY -> "ch_quests"
            NotificationType.ACHIEVEMENT  -> "ch_achievements"
            NotificationType.FRIEND       -> "ch_friends"
            NotificationType.DAILY        -> "ch_daily"
            NotificationType.ANNOUNCEMENT -> "ch_announcements"
        }
    }
}
