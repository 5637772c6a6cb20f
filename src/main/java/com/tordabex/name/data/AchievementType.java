/*
 * Names the six achievement categories; getEntries hands back a Kotlin EnumEntries list created
 * once in declaration order.
 */
package com.tordabex.name.data;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Категории достижений
 */
public enum AchievementType {
    ACTIVITY,
    QUEST,
    SOCIAL,
    LEVEL,
    STREAK,
    SPECIAL;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
