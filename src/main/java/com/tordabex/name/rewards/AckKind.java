/*
 * Enumerates four acknowledgement kinds: quest notifications, seen achievements, read items and
 * read inbox. A cached entries list is returned by getEntries.
 */
package com.tordabex.name.rewards;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum AckKind {
    QUEST_NOTIFICATION,
    ACHIEVEMENT_SEEN,
    ITEM_READ,
    INBOX_READ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
