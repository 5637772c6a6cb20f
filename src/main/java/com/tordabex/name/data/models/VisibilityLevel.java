/*
 * Lists the visibility levels, each with a fixed Russian label returned by getDisplayName;
 * getEntries returns the constants in declaration order from a list built once at class load.
 */
package com.tordabex.name.data.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VisibilityLevel {
    PUBLIC("Публично"),
    FRIENDS_ONLY("Только друзья"),
    PRIVATE("Приватно");

    private static final EnumEntries<VisibilityLevel> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String displayName;

    VisibilityLevel(String displayName) {
        this.displayName = displayName;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public static EnumEntries<VisibilityLevel> getEntries() {
        return $ENTRIES;
    }
}
