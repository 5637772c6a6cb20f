/*
 * Immutable record of a recent activity: API code, optional duration or repetitions, and
 * timestamp.
 */
package com.tordabex.name.screens.activity

data class RecentEntry(
    val api: String,
    val durationSec: Int?,
    val repetitions: Int?,
    val timestamp: Long,
)
