package com.tordabex.name.notifications

/**
 * Result of the gating in notify(). The Blocked reason is sent to analytics as "reason".
 */
sealed class SendDecision {
    /** Notification may be shown. */
    object Allowed : SendDecision()
    /** Notification is blocked for [reason] (one of: master_disabled, type_disabled, quiet_hours). */
    data class Blocked(val reason: String) : SendDecision()
}
