/*
 * One leaderboard row, giving a user's avatar, score and rank.
 */
package com.tordabex.name.data

data class LeaderboardEntry(
    val userId: String,
    val username: String,
    val avatar: Avatar,
    val score: Int,
    val rank: Int
)
