/*
 * Two ways of grouping history, each pairing a lowercase key for the API with a Russian display
 * label.
 */
package com.tordabex.name.domain.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** Группировка истории. */
public enum HistoryGroup {
    TYPE("type", "По видам"),
    DAY("day", "По дням");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Wire value, e.g. DAY.getApi() returns "day"; the label field holds the separate
     * human-readable text.
     */
    private final String api;
    private final String label;

    private HistoryGroup(String api, String label) {
        this.api = api;
        this.label = label;
    }

    public final String getApi() { return this.api; }

    public final String getLabel() { return this.label; }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
