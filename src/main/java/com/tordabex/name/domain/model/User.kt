/*
 * Bundles a user's identity, character class, level, XP progress, stats and daily limits.
 */
package com.tordabex.name.domain.model

data class User(
    val id: String,
    val username: String,
    val characterClass: CharacterClass,
    val level: Int,
    val xp: XpProgress,
    val stats: UserStats,
    val limits: DailyLimits,
)
