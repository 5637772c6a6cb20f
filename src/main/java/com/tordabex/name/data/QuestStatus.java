/*
 * Lists six quest statuses; ordinal() and getEntries both follow this declaration order, and
 * entries is built once.
 */
package com.tordabex.name.data;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** Статусы квестов */
public enum QuestStatus {
    AVAILABLE, ACTIVE, READY_TO_COMPLETE, COMPLETED, EXPIRED,  FAILED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
