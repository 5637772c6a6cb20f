/*
 * Lists ten quest types. isServerV2 picks out four of them, and getEntries returns the cached
 * entries list.
 */
package com.tordabex.name.data;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** Типы квестов */
public enum QuestType {
    DAILY, WEEKLY, MONTHLY, SPECIAL,
    ACHIEVEMENT, CHAIN, STORY, JOURNEY, EVENT, SYSTEM;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    // Серверные квесты v2: STORY, JOURNEY, EVENT, SYSTEM
    public final boolean isServerV2() {
        // True only for the last four constants; a newly added constant returns false until it is
        // named here too.
        return this == STORY || this == JOURNEY || this == EVENT || this == SYSTEM;
    }

    public static EnumEntries getEntries() {
        return entries;
    }
}
