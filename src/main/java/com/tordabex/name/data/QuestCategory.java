/*
 * Lists eight quest categories, with OTHER last; getEntries returns the cached Kotlin EnumEntries
 * list built from values().
 */
package com.tordabex.name.data;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** Категории квестов */
public enum QuestCategory {
    FITNESS, HEALTH, LEARNING, CREATIVITY, SOCIAL, PRODUCTIVITY, MINDFULNESS, OTHER;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
