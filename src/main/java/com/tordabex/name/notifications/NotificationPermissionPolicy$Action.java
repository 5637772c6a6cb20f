package com.tordabex.name.notifications;

import coil.decode.DecodeUtils;

import kotlin.enums.EnumEntries;

/**
 * Next step for notification permission; getEntries lists the constants in declaration order.
 */
public enum NotificationPermissionPolicy$Action {
    NONE,
    REQUEST,
    OPEN_SETTINGS;

    private static final EnumEntries $ENTRIES = DecodeUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
