package com.tordabex.name.refresh;

import coil.decode.DecodeUtils;

import kotlin.enums.EnumEntries;

/**
 * getEntries and ordinals follow declaration order, so reordering tabs changes both.
 */
public enum AppTab {
    HOME,
    QUESTS,
    FRIENDS,
    ACHIEVEMENTS,
    PROFILE;

    private static final EnumEntries $ENTRIES = DecodeUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
