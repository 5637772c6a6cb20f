/*
 * Two enums for notification-permission handling: Action names what to do next (nothing, request,
 * or open settings), and Outcome names how a request ended. Each exposes its constants as one
 * EnumEntries list built once from values().
 */
package com.tordabex.name.notifications;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public final class NotificationPermissionPolicy {
    public enum Action {
        NONE,
        REQUEST,
        OPEN_SETTINGS;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    public enum Outcome {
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
}
