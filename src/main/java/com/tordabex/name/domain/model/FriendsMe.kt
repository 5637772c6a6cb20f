/*
 * The current user's friends state: consent, optional friend code, privacy settings, and counts
 * with their limits.
 */
package com.tordabex.name.domain.model

data class FriendsMe(
  val userId: String,
  val username: String,
  val consentGranted: Boolean,
  val friendCode: String?,
  val friendCodeDisplay: String?,
  val privacy: FriendsPrivacy,
  val friendsCount: Int,
  val incomingCount: Int,
  val outgoingCount: Int,
  val maxFriends: Int,
  val maxOutgoing: Int
)
