/*
 * Two ways of adding a friend; the entries list is built once from values().
 */
package com.tordabex.name.screens.social;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum AddFriendMode {
    NICKNAME,
    CODE;

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Returns the same cached list on every call, in declaration order.
     */
    public static /* synthetic */ EnumEntries getEntries() {
        return $ENTRIES;
    }
}
