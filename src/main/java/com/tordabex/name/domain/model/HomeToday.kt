package com.tordabex.name.domain.model

/** Today's activity rollup. */
data class HomeToday(
    val activities: Int = 0,
    val rewardedActivities: Int = 0,
    val xp: Int = 0,
    val minutes: Int = 0,
)
