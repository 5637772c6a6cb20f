/*
 * Bundles an outcome: awarded XP, stat deltas keyed by string, optional penalty info, the new user
 * state and new achievements.
 */
package com.tordabex.name.domain.model

data class ActivityResult(
    val xpAwarded: Int,
    val statsDelta: Map<String, Double>,
    val penaltyInfo: PenaltyInfo?,
    val newUserState: User,
    val newAchievements: List<Achievement>
)
