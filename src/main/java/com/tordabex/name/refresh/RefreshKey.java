/*
 * Enumerates eight data areas, from app config through acks. The entries list is created once at
 * class load and returned by getEntries.
 */
package com.tordabex.name.refresh;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum RefreshKey {
    APP_CONFIG,
    QUESTS,
    HOME,
    ACHIEVEMENTS,
    INVENTORY,
    FRIENDS,
    PROFILE,
    ACKS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
