package com.tordabex.name.ui.components;

import coil.decode.DecodeUtils;

import kotlin.enums.EnumEntries;

/**
 * Switch mappings give Text slot 0, so it takes the fallback branch.
 */
public enum InputType {
    Text,
    Email,
    Number,
    Password,
    Search;

    /**
     * Built once and shared by every getEntries call.
     */
    private static final EnumEntries $ENTRIES = DecodeUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
