/*
 * Lists the theme choices, each with a fixed Russian label returned by getDisplayName; getEntries
 * exposes the constants in declaration order as a cached EnumEntries list.
 */
package com.tordabex.name.data.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThemeMode {
    LIGHT("Светлая"),
    DARK("Тёмная"),
    SYSTEM("Системная");

    private static final EnumEntries<ThemeMode> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String displayName;

    ThemeMode(String displayName) {
        this.displayName = displayName;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public static EnumEntries<ThemeMode> getEntries() {
        return $ENTRIES;
    }
}
