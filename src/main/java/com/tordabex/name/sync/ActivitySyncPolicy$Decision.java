/*
 * Five sync decision constants; getEntries returns an EnumEntries list that is built once from
 * values().
 */
package com.tordabex.name.sync;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ActivitySyncPolicy$Decision {
    SUCCESS,
    RETRY,
    FAILURE,
    BLOCKED_UPDATE,
    RETRY_AFTER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
