package com.tordabex.name.notifications;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Next step for notification permission; getEntries lists the constants in declaration order.
 */
public enum NotificationPermissionPolicy$Action {
    NONE,
    REQUEST,
    OPEN_SETTINGS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
