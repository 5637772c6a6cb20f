/*
 * Lists the six achievement categories; getEntries returns one EnumEntries list, built once from
 * values() when the class initializes.
 */
package com.tordabex.name.screens.achievements;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AchievementCategory {
    FITNESS,
    HEALTH,
    SOCIAL,
    STREAK,
    MILESTONE,
    SPECIAL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AchievementCategory> getEntries() {
        return $ENTRIES;
    }
}
