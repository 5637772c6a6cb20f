/*
 * Leaderboard entry pairing rank and score with a player card.
 */
package com.tordabex.name.domain.model

data class FriendsLeaderboardRow(
  val rank: Int,
  val isMe: Boolean,
  val score: Int,
  val card: PlayerCard
)
