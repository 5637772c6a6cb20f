/*
 * Groups incoming and outgoing friend requests, each list empty by default.
 */
package com.tordabex.name.domain.model

data class FriendRequests(
    val incoming: List<FriendRequest> = emptyList(),
    val outgoing: List<FriendRequest> = emptyList(),
) {
    companion object {
        val EMPTY = FriendRequests()
    }
}
