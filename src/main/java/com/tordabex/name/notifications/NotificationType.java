/*
 * Enumerates five notification kinds, from quest expiry to announcements. It builds the entries
 * list once at class load, and getEntries returns that list. It also publishes one static
 * Companion holder instance.
 */
package com.tordabex.name.notifications;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum NotificationType {
    QUEST_EXPIRY,
    ACHIEVEMENT,
    FRIEND,
    DAILY,
    ANNOUNCEMENT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final NotificationType$Companion Companion = new NotificationType$Companion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
