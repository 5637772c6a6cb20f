package com.tordabex.name.data;

import coil.decode.DecodeUtils;

import kotlin.enums.EnumEntries;

/** Статусы квестов */
public enum QuestStatus {
    /**
     * Declaration order fixes ordinal() and the order of getEntries().
     */
    AVAILABLE, ACTIVE, READY_TO_COMPLETE, COMPLETED, EXPIRED,  FAILED;

    private static final EnumEntries entries = DecodeUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
