/*
 * Four quest states, in progress, ready to claim, completed and expired; getEntries returns them
 * in declaration order.
 */
package com.tordabex.name.domain.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** Состояние квеста. */
public enum QuestV2Status {
    IN_PROGRESS, READY_TO_CLAIM, COMPLETED, EXPIRED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
