/*
 * Three friend-list segments, each pairing a short id string with a display label.
 */
package com.tordabex.name.screens.social;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum FriendsSegment {
    FRIENDS("friends", "Друзья"),
    FEED("feed", "Лента"),
    /**
     * The id of GLOBAL is "all", so the enum name and its id differ.
     */
    GLOBAL("all", "Все игроки");

    /**
     * Shared companion instance; its class declares no members.
     */
    public static final FriendsSegmentCompanion Companion = new FriendsSegmentCompanion();
    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Kept apart from the enum name; see GLOBAL above.
     */
    private final String id;
    private final String label;

    FriendsSegment(String str, String str2) {
        this.id = str;
        this.label = str2;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    public static /* synthetic */ EnumEntries getEntries() {
        return $ENTRIES;
    }
}
