/*
 * Lists five rarity levels from COMMON to LEGENDARY; getEntries hands out one EnumEntries list
 * built once from values().
 */
package com.tordabex.name.screens.achievements;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AchievementRarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC,
    LEGENDARY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AchievementRarity> getEntries() {
        return $ENTRIES;
    }
}
