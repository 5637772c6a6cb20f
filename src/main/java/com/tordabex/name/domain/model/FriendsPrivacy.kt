/*
 * Privacy flags, defaulting to all shown and requestsCodeOnly off.
 */
package com.tordabex.name.domain.model

data class FriendsPrivacy(
  val showAchievements: Boolean = true,
  val showQuestProgress: Boolean = true,
  val showLastSeen: Boolean = true,
  val requestsCodeOnly: Boolean = false
)
