package com.tordabex.name.data.repository

import com.tordabex.name.domain.model.HomeSnapshot

/** Sets the inbox badge for [uid] from the server's unread count. */
fun HomeRepository.setInboxBadge(uid: String, snapshot: HomeSnapshot, badgeSince: Long) =
    inboxBadge.set(uid, snapshot.badges.unreadNotifications, badgeSince)
