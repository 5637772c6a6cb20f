/*
 * Enumerates six kinds of write, from quest claims and event joins to marking achievements seen.
 * The entries list is built once and returned by getEntries.
 */
package com.tordabex.name.refresh;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OwnWrite {
    QUEST_CLAIM,
    EVENT_JOIN,
    PROFILE_PATCH,
    EQUIP,
    FRIENDS,
    ACHIEVEMENTS_SEEN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
