/*
 * Two sizes for the XP counter, Default and Compact; getEntries returns the entries list cached at
 * class load.
 */
package com.tordabex.name.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum XpCounterSize {
    Default,
    Compact;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<XpCounterSize> getEntries() {
        return $ENTRIES;
    }
}
