/*
 * Screens a report can be sent from: leaderboard, friend, request or feed; getEntries returns one
 * list built from values().
 */
package com.tordabex.name.domain.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** Источник, с которого отправляется репорт. */
public enum ReportSource {
    LEADERBOARD, FRIEND, REQUEST, FEED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
