/*
 * Immutable snapshot of a friend's profile: card, XP figures, stats, week and month XP, and
 * showcase, with both dates nullable.
 */
package com.tordabex.name.domain.model

import java.time.LocalDate

data class FriendProfile(
    val card: PlayerCard,
    val xpTotal: Int,
    val xpLevelStart: Int,
    val xpNextLevelThreshold: Int,
    val stats: StatValues,
    val weekXp: Int,
    val monthXp: Int,
    val friendsSince: LocalDate?,
    val lastSeenDay: LocalDate?,
    val respectsReceived: Int,
    val showcase: Showcase,
)
