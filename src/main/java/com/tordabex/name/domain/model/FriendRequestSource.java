/*
 * Where a friend request came from: nickname, code, link or leaderboard; getEntries returns the
 * shared list built at load.
 */
package com.tordabex.name.domain.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** Источник заявки в друзья. */
public enum FriendRequestSource {
    NICKNAME, CODE, LINK, LEADERBOARD;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
