package com.tordabex.name.domain.model

import java.time.Instant

/**
 * The home-screen snapshot. Any sub-section is nullable so a partial payload never throws.
 * `badges`/`quests` are always present.
 */
data class HomeSnapshot(
    val serverTime: Instant?,
    val day: DayInfo?,
    val user: HomeUser?,
    val today: HomeToday?,
    val energy: EnergySnapshot?,
    val banner: HomeBanner?,
    val quests: HomeQuests,
    val badges: HomeBadges,
    val appUpdate: HomeAppUpdate?,
    /** Time this snapshot was fetched. */
    val fetchedAt: Long,
)
