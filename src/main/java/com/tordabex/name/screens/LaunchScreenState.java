package com.tordabex.name.screens;

import coil.decode.DecodeUtils;

import kotlin.enums.EnumEntries;

/**
 * Names are mixed case, so valueOf needs exactly this spelling.
 */
public enum LaunchScreenState {
    Loading,
    Offline,
    UpdateRequired,
    Ready;

    private static final EnumEntries $ENTRIES = DecodeUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
