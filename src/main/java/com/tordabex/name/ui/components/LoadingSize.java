package com.tordabex.name.ui.components;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Three loading sizes, which PlayHealthFeedbackKt$WhenMappings maps to cases 1, 2 and 3 in
 * declaration order.
 */
public enum LoadingSize {
    Small,
    Medium,
    Large;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
