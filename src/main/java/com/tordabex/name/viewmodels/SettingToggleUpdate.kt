/*
 * Returns a copy of AppSettings with one boolean field set from capturedValue, chosen by the
 * integer classId. Each branch builds new objects through copy, so the settings passed in are not
 * modified. Each id from 0 to 7 has its own branch, and any other value falls through to one
 * default field.
 */
package com.tordabex.name.viewmodels

import com.tordabex.name.data.models.AppSettings

// Applies capturedValue to the boolean setting selected by classId
internal class SettingToggleUpdate(
    private val classId: Int,
    private val capturedValue: Boolean,
) : Function1<AppSettings, AppSettings> {

    /**
     * Any classId outside 0..7, negatives included, reaches the else branch and sets sounds, so an
     * unknown id still changes a setting instead of failing.
     */
    override fun invoke(it: AppSettings): AppSettings = when (classId) {
        0 -> it.copy(notifications = it.notifications.copy(alerts = capturedValue))
        1 -> it.copy(notifications = it.notifications.copy(reminders = capturedValue))
        2 -> it.copy(notifications = it.notifications.copy(weeklySummary = capturedValue))
        // Id 3 stores the negation: a capturedValue of true sets muted to false.
        3 -> it.copy(notifications = it.notifications.copy(muted = !capturedValue))
        4 -> it.copy(privacy = it.privacy.copy(shareActivity = capturedValue))
        5 -> it.copy(notifications = it.notifications.copy(badges = capturedValue))
        6 -> it.copy(notifications = it.notifications.copy(previews = capturedValue))
        7 -> it.copy(notifications = it.notifications.copy(quietHours = capturedValue))
        else -> it.copy(notifications = it.notifications.copy(sounds = capturedValue))
    }
}
