package com.tordabex.name.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.text.CharsKt;

public enum XpCounterSize {
    Default,
    Compact;

    private static final EnumEntries $ENTRIES = CharsKt.enumEntries(values());

    public static EnumEntries<XpCounterSize> getEntries() {
        return $ENTRIES;
    }
}
