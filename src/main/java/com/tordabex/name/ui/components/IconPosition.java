package com.tordabex.name.ui.components;

import coil.decode.DecodeUtils;

import kotlin.enums.EnumEntries;

/**
 * getEntries keeps declaration order.
 */
public enum IconPosition {
    Left,
    Right,
    None;

    /**
     * Built once and shared by every getEntries call.
     */
    private static final EnumEntries $ENTRIES = DecodeUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
