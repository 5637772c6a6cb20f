/*
 * Holds per-period counters, each defaulting to zero; EMPTY is that all-zero instance.
 */
package com.tordabex.name.domain.model

/**
 * Totais agregados por período.
 */
data class HistoryTotals(
    val activities: Int = 0,
    val rewardedActivities: Int = 0,
    val minutes: Int = 0,
    val repetitions: Int = 0,
    val xp: Int = 0,
    val activeDays: Int = 0
) {
    /**
     * Checks activities alone, ignoring the other counters.
     */
    val isEmpty: Boolean get() = activities == 0

    companion object {
        val EMPTY = HistoryTotals()
    }
}
