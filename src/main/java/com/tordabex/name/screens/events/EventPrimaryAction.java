/*
 * Lists three primary actions for an event, with NONE meaning no action, and exposes them as a
 * cached EnumEntries list.
 */
package com.tordabex.name.screens.events;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum EventPrimaryAction {
    JOIN,
    SHOW_QUESTS,
    NONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
