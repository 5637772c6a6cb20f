/*
 * Direction of a request, incoming or outgoing; getEntries returns both constants in that order
 * from a list built once.
 */
package com.tordabex.name.domain.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** Направление заявки. */
public enum RequestDirection {
    INCOMING, OUTGOING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
