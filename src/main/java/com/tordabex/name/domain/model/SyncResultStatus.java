package com.tordabex.name.domain.model;

import coil.decode.DecodeUtils;

import kotlin.enums.EnumEntries;

/**
 * Итог синхронизации.
 */
public enum SyncResultStatus {
    SUCCESS, REJECTED, ERROR;

    /**
     * Built once from values(). Entries follow declaration order.
     */
    private static final EnumEntries $ENTRIES = DecodeUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
