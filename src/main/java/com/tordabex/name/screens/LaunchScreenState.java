/*
 * Enumerates the launch screen's four states: loading, offline, update required and ready. A
 * cached entries list is returned by getEntries.
 */
package com.tordabex.name.screens;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum LaunchScreenState {
    Loading,
    Offline,
    UpdateRequired,
    Ready;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
