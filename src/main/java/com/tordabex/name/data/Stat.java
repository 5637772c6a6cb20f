package com.tordabex.name.data;

import coil.decode.DecodeUtils;

import kotlin.enums.EnumEntries;

/**
 * Тип характеристики
 */
public enum Stat {
    /**
     * Declaration order fixes ordinal() and the order that getEntries() returns.
     */
    STRENGTH, ENDURANCE, FLEXIBILITY, FOCUS, AGILITY;

    private static final EnumEntries entries = DecodeUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
