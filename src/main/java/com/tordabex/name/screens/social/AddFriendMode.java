package com.tordabex.name.screens.social;

import coil.decode.DecodeUtils;

import kotlin.enums.EnumEntries;

public enum AddFriendMode {
    NICKNAME,
    CODE;

    /**
     * Built once from values(), so NICKNAME then CODE fixes both entries order and ordinals.
     */
    private static final /* synthetic */ EnumEntries $ENTRIES = DecodeUtils.enumEntries(values());

    public static /* synthetic */ EnumEntries getEntries() {
        return $ENTRIES;
    }
}
