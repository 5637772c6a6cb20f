/*
 * Groups one date's activity logs and quests and derives that day's totals once, at construction.
 */
package com.tordabex.name.screens

import com.tordabex.name.data.ActivityLog
import com.tordabex.name.data.Quest
import java.time.LocalDate

data class DaySummary(
    val date: LocalDate,
    val activities: List<ActivityLog>,
    val quests: List<Quest>
) {
    val totalMinutes: Int = activities.sumOf { it.durationMin }
    /**
     * XP adds activity earnings and quest rewards together.
     */
    val totalXp: Int = activities.sumOf { it.earnedXp } + quests.sumOf { it.xpReward }
    val hasData: Boolean = activities.isNotEmpty() || quests.isNotEmpty()
}
