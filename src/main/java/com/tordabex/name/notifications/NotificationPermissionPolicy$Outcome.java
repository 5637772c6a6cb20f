package com.tordabex.name.notifications;

import coil.decode.DecodeUtils;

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

    private static final EnumEntries $ENTRIES = DecodeUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
