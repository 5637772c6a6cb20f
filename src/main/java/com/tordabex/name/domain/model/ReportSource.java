package com.tordabex.name.domain.model;

import coil.decode.DecodeUtils;

import kotlin.enums.EnumEntries;

/** Источник, с которого отправляется репорт. */
public enum ReportSource {
    LEADERBOARD, FRIEND, REQUEST, FEED;

    /**
     * Built once from values(). Entries keep the declaration order.
     */
    private static final EnumEntries $ENTRIES = DecodeUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
