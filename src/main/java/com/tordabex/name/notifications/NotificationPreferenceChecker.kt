/*
 * Decides whether the current local time falls inside the user's configured quiet hours, comparing
 * all times as minutes since midnight.
 */
package com.tordabex.name.notifications

import com.tordabex.name.data.models.NotificationSettings
import com.tordabex.name.data.repository.ISettingsRepository

class NotificationPreferenceChecker(
    val settingsRepository: ISettingsRepository
) {
    private val currentMinutesOfDay: () -> Int = {
        java.util.Calendar.getInstance().let { it[java.util.Calendar.HOUR_OF_DAY] * 60 + it[java.util.Calendar.MINUTE] }
    }

    /** Quiet-hours evaluation (handles midnight wraparound). */
    @Suppress("MemberVisibilityCanBePrivate")
    fun isQuietNow(settings: NotificationSettings): Boolean {
        if (!settings.quietHoursEnabled) return false
        val start = settings.quietHoursStart.hour * 60 + settings.quietHoursStart.minute
        val end   = settings.quietHoursEnd.hour   * 60 + settings.quietHoursEnd.minute
        val now   = currentMinutesOfDay()
        // For example, 22:00 to 07:00 gives start 1320 > end 420, so 23:30 (1410) and 06:00 (360)
        // are quiet; when start equals end, no time is quiet.
        return if (start > end) now >= start || now < end   // wraps midnight
               else             now >= start && now < end
    }
}
