/*
 * Groups ranked leaderboard entries under the period they cover.
 */
package com.tordabex.name.data

data class Leaderboard(
    val period: LeaderboardPeriod,
    val entries: List<LeaderboardEntry>
)
