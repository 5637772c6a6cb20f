/*
 * Kinds of feed entry; getEntries returns one shared list of the constants, built once from
 * values() in declaration order.
 */
package com.tordabex.name.domain.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** Тип элемента ленты. */
public enum FeedKind {
    LEVEL_UP, ACHIEVEMENT, QUEST_COMPLETED, CHAPTER_COMPLETED, EVENT_COMPLETED, ITEM_OBTAINED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
