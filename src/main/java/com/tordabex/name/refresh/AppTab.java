/*
 * Enumerates the app's five tabs in declaration order, from home to profile. The entries list is
 * built once for getEntries.
 */
package com.tordabex.name.refresh;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum AppTab {
    HOME,
    QUESTS,
    FRIENDS,
    ACHIEVEMENTS,
    PROFILE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
