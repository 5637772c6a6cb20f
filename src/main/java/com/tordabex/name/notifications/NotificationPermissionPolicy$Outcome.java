package com.tordabex.name.notifications;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * getEntries and ordinals follow declaration order, so reordering these constants changes both.
 */
public enum NotificationPermissionPolicy$Outcome {
    GRANTED,
    DENIED,
    BLOCKED,
    NOT_SHOWN,
    DISMISSED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
