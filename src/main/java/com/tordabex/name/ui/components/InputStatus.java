/*
 * Three input states. Default has no slot in PlayHealthInputsKt$WhenMappings, so it maps to 0
 * there.
 */
package com.tordabex.name.ui.components;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum InputStatus {
    Default,
    Error,
    Success;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
