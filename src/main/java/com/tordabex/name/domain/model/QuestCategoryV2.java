/*
 * Eight quest categories, from system and event through daily, weekly and monthly to other;
 * getEntries returns them in that order.
 */
package com.tordabex.name.domain.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** Категория квеста. */
public enum QuestCategoryV2 {
    SYSTEM, EVENT, MAIN, SIDE, DAILY, WEEKLY, MONTHLY, OTHER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
