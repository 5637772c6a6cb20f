/*
 * Kinds of banner on the home screen, event or chapter; getEntries returns the constants list
 * built once at load.
 */
package com.tordabex.name.domain.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** Тип баннера на главной. */
public enum HomeBannerKind {
    EVENT, CHAPTER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
