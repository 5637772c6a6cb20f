/*
 * Converts settings in both directions between a nested map of wire keys and the typed
 * AppSettings. fromServerBlob reads the top-level theme_mode and three sub-maps. Each field is
 * taken from the blob only when it is present and of the expected shape; otherwise the matching
 * value from base is kept. toServerBlob writes every field, so its output always carries the full
 * set of keys that fromServerBlob reads. The only shared state is the immutable clock regex, so
 * both functions can be called in any order from any thread.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.data.models.AppSettings
import com.tordabex.name.data.models.SimpleTime
import com.tordabex.name.data.models.ThemeMode
import com.tordabex.name.data.models.ThemeSettings
import com.tordabex.name.data.models.VisibilityLevel

import java.util.Locale

/**
 * Pure functions that translate between the wire-level snake_case
 * settings blob and the typed AppSettings the UI consumes.
 *
 * Conventions on non-existent / null fields:
 *   - `push_enabled` is the inverse of our `pushDisabled`.
 *   - Enum strings: parsed by upper-cased name; on unknown value we keep
 *     the caller-supplied base value.
 *   - Time fields: server stores HH:MM strings (or hour/minute maps);
 *     UI uses SimpleTime.
 *   - AI recommendations live in their own section, NOT under
 *     `notifications`.
 */
object SettingsBlobMapper {

    /**
     * Used with matchEntire, so the whole trimmed string must be a one- or two-digit hour, a colon
     * and exactly two minute digits. For example, "7:05" is accepted, but "07:5" and "07:05:00"
     * are rejected.
     */
    private val CLOCK = Regex("""(\d{1,2}):(\d{2})""")

    /**
     * Non-string values and names with no matching constant return null, which lets the caller
     * fall back to base. Kotlin's uppercase() is locale-independent, so lower- or mixed-case
     * server strings match upper-case constant names on every device.
     */
    private inline fun <reified T : Enum<T>> enumOrNull(value: Any?): T? {
        val s = value as? String ?: return null
        val upper = s.uppercase()
        return enumValues<T>().firstOrNull { it.name == upper }
    }

    /**
     * Only a real Boolean counts. A string "true", a number 1, a missing key or a null section all
     * yield null, which triggers the base fallback.
     */
    private fun bool(map: Map<*, *>?, key: String): Boolean? = map?.get(key) as? Boolean

    /**
     * Returns null for any value it cannot read, so the caller keeps the base time instead of
     * storing a bad one.
     */
    private fun parseClock(map: Map<*, *>?, key: String): SimpleTime? {
        val raw = map?.get(key)
        val parts: Pair<Int, Int> = when (raw) {
            is String -> CLOCK.matchEntire(raw.trim())?.let {
                it.groupValues[1].toInt() to it.groupValues[2].toInt()
            }
            is Map<*, *> -> {
                // In the map form the hour is required and the minute defaults to 0, so {"hour":
                // 22} becomes 22:00. Any Number is accepted so Long or Double values from a JSON
                // parser work; toInt truncates, so 7.9 becomes 7.
                val h = (raw["hour"] as? Number)?.toInt() ?: return null
                val m = (raw["minute"] as? Number)?.toInt() ?: 0
                h to m
            }
            else -> null
        } ?: return null
        val (h, m) = parts
        // The same range check covers both input forms, so "24:00" or a minute of 60 gives null
        // rather than an invalid SimpleTime.
        if (h !in 0..23 || m !in 0..59) return null
        return SimpleTime(h, m)
    }

    /**
     * Locale.ROOT keeps ASCII digits whatever the device locale. Hour 7, minute 5 becomes "07:05",
     * which CLOCK reads back.
     */
    private fun formatClock(time: SimpleTime): String =
        "%02d:%02d".format(Locale.ROOT, time.hour, time.minute)

    /**
     * A missing key or a non-map value gives null. The helpers accept a null map, so every field
     * in that section then falls back to base.
     */
    private fun section(map: Map<String, Any?>, key: String): Map<*, *>? = map[key] as? Map<*, *>

    /**
     * Convert the raw settings blob into the AppSettings used by the UI.
     * `base` fills in any field the blob omitted.
     */
    fun fromServerBlob(
        blob: Map<String, Any?>,
        base: AppSettings = AppSettings()
    ): AppSettings {
        val notif = section(blob, "notifications")
        val priv = section(blob, "privacy")
        val ai = section(blob, "ai_recommendations")

        // theme_mode sits at the top level of the blob, not inside any section.
        val theme = ThemeSettings(
            enumOrNull<ThemeMode>(blob["theme_mode"])
                ?: base.theme.themeMode
        )

        // Starting from base.copy keeps any notification fields that are not named here unchanged.
        val notifications = base.notifications.copy(
            // `push_enabled` is the server's master switch;
            // its inverse is our `pushDisabled`.
            pushDisabled = bool(notif, "push_enabled")
                ?.let { !it } ?: base.notifications.pushDisabled,
            questReminders = bool(notif, "quest_reminders")
                ?: base.notifications.questReminders,
            achievementNotifications = bool(notif, "achievement_notifications")
                ?: base.notifications.achievementNotifications,
            friendActivityNotifications = bool(notif, "friend_activity")
                ?: base.notifications.friendActivityNotifications,
            dailyReminders = bool(notif, "daily_reminders")
                ?: base.notifications.dailyReminders,
            quietHoursEnabled = bool(notif, "quiet_hours_enabled")
                ?: base.notifications.quietHoursEnabled,
            quietHoursStart = parseClock(notif, "quiet_hours_start")
                ?: base.notifications.quietHoursStart,
            quietHoursEnd = parseClock(notif, "quiet_hours_end")
                ?: base.notifications.quietHoursEnd,
            soundEnabled = bool(notif, "sound_enabled")
                ?: base.notifications.soundEnabled,
            vibrationEnabled = bool(notif, "vibration_enabled")
                ?: base.notifications.vibrationEnabled
        )

        val privacy = base.privacy.copy(
            activityStatsVisibility = enumOrNull<VisibilityLevel>(priv?.get("activity_stats"))
                ?: base.privacy.activityStatsVisibility,
            achievementsVisibility = enumOrNull<VisibilityLevel>(priv?.get("achievements"))
                ?: base.privacy.achievementsVisibility,
            onlineStatusVisibility = enumOrNull<VisibilityLevel>(priv?.get("online_status"))
                ?: base.privacy.onlineStatusVisibility,
            questProgressVisibility = enumOrNull<VisibilityLevel>(priv?.get("quest_progress"))
                ?: base.privacy.questProgressVisibility,
            analyticsOptOut = bool(priv, "analytics_opt_out")
                ?: base.privacy.analyticsOptOut
        )

        val aiRec = base.aiRecommendations.copy(
            scheduleOptimization = bool(ai, "schedule_optimization")
                ?: base.aiRecommendations.scheduleOptimization,
            loadBalancing = bool(ai, "load_balancing")
                ?: base.aiRecommendations.loadBalancing,
            motivationalAdvice = bool(ai, "motivational_advice")
                ?: base.aiRecommendations.motivationalAdvice,
            personalizedRecommendations = bool(ai, "personalized")
                ?: base.aiRecommendations.personalizedRecommendations
        )

        // Copying base leaves any other top-level AppSettings fields exactly as the caller
        // supplied them.
        return base.copy(
            theme = theme,
            notifications = notifications,
            privacy = privacy,
            aiRecommendations = aiRec
        )
    }

    /**
     * Serialize AppSettings back into the snake_case blob.
     * Uses the same keys as `fromServerBlob`.
     */
    fun toServerBlob(settings: AppSettings): Map<String, Any?> {
        // No field is skipped, so the server always receives a complete section rather than a
        // partial update.
        val notif = buildMap {
            put("push_enabled", !settings.notifications.pushDisabled)
            put("quest_reminders", settings.notifications.questReminders)
            put("achievement_notifications", settings.notifications.achievementNotifications)
            put("friend_activity", settings.notifications.friendActivityNotifications)
            put("daily_reminders", settings.notifications.dailyReminders)
            put("quiet_hours_enabled", settings.notifications.quietHoursEnabled)
            // Times are normalised to zero-padded HH:MM, so the map form that parseClock accepts
            // is never written.
            put("quiet_hours_start", settings.notifications.quietHoursStart.let(::formatClock))
            put("quiet_hours_end", settings.notifications.quietHoursEnd.let(::formatClock))
            put("sound_enabled", settings.notifications.soundEnabled)
            put("vibration_enabled", settings.notifications.vibrationEnabled)
        }
        val priv = buildMap {
            // Constant names are written unchanged. enumOrNull matches them back exactly because
            // they are already upper case.
            put("activity_stats", settings.privacy.activityStatsVisibility.name)
            put("achievements", settings.privacy.achievementsVisibility.name)
            put("online_status", settings.privacy.onlineStatusVisibility.name)
            put("quest_progress", settings.privacy.questProgressVisibility.name)
            put("analytics_opt_out", settings.privacy.analyticsOptOut)
        }
        val ai = buildMap {
            put("schedule_optimization", settings.aiRecommendations.scheduleOptimization)
            put("load_balancing", settings.aiRecommendations.loadBalancing)
            put("motivational_advice", settings.aiRecommendations.motivationalAdvice)
            put("personalized", settings.aiRecommendations.personalizedRecommendations)
        }
        // These are the same four top-level keys that fromServerBlob reads, so feeding this output
        // back in restores every field it contains.
        return buildMap {
            put("theme_mode", settings.theme.themeMode.name)
            put("notifications", notif)
            put("privacy", priv)
            put("ai_recommendations", ai)
        }
    }

}
