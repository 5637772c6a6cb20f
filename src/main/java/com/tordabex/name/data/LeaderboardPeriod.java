/*
 * Lists four leaderboard periods, from DAILY to ALL_TIME; getEntries returns the entries list
 * built once from values().
 */
package com.tordabex.name.data;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Период таблицы лидеров
 */
public enum LeaderboardPeriod {
    DAILY, WEEKLY, MONTHLY, ALL_TIME;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
