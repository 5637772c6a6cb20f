package com.tordabex.name.domain.model;

import coil.decode.DecodeUtils;

import kotlin.enums.EnumEntries;

/** Категория квеста. */
public enum QuestCategoryV2 {
    SYSTEM, EVENT, MAIN, SIDE, DAILY, WEEKLY, MONTHLY, OTHER;

    /**
     * Built once from values(). Adding or moving constants changes the entry order.
     */
    private static final EnumEntries $ENTRIES = DecodeUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
