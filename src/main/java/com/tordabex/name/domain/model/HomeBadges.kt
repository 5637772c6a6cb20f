/*
 * Holds three Home counters, each defaulting to zero when omitted.
 */
package com.tordabex.name.domain.model

data class HomeBadges(
    val friendRequests: Int = 0,
    val newItems: Int = 0,
    val unreadNotifications: Int = 0
)
