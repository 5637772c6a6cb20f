/*
 * Holds a snapshot of a friend's profile, with status defaulting to PENDING.
 */
package com.tordabex.name.data

data class Friend(
    val uid: String,
    val username: String,
    val avatar: Avatar,
    val level: Int,
    val totalXp: Int,
    val lastActiveAt: Long,
    val status: FriendStatus = FriendStatus.PENDING
)
