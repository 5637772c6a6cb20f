/*
 * Copies a Home snapshot's friend-request, new-item and claimable-quest numbers into badge counts
 * and publishes them for the tab badges.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.domain.model.HomeSnapshot
import com.tordabex.name.navigation.HomeBadgeCounts

import kotlin.Pair

/** Publishes the Home badge counts for [uid]. */
fun HomeRepository.publishHomeCounts(uid: String, snapshot: HomeSnapshot) {
    val counts = HomeBadgeCounts(
        friendRequests = snapshot.badges.friendRequests,
        newItems = snapshot.badges.newItems,
        questsReadyToClaim = snapshot.quests.readyToClaim,
    )
    // Assigning replaces the previous pair, so the value always holds the latest counts tagged
    // with their uid.
    tabBadges.homeCounts.value = Pair(uid, counts)
}
