/*
 * Immutable friends leaderboard for one window; own rank and period bounds may be null.
 */
package com.tordabex.name.domain.model

import java.time.Instant

data class FriendsLeaderboard(
    val period: LeaderboardWindow,
    val timeZone: String,
    val periodStart: Instant?,
    val periodEnd: Instant?,
    val myRank: Int?,
    val entries: List<FriendsLeaderboardRow>,
)
