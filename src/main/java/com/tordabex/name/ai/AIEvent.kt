/*
 * A closed set of three event kinds, each carrying a day count or streak.
 */
package com.tordabex.name.ai

sealed class AIEvent {
    data class NoActivityForDays(val days: Int) : AIEvent()
    data class SameActivityType(val activityType: String, val days: Int) : AIEvent()
    data class AppOpened(val streakDays: Int) : AIEvent()
}
