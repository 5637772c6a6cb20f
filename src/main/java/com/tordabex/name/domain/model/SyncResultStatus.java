/*
 * Three sync outcomes, success, rejected or error; getEntries returns them from a list made once
 * from values().
 */
package com.tordabex.name.domain.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Итог синхронизации.
 */
public enum SyncResultStatus {
    SUCCESS, REJECTED, ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
