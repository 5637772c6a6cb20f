/*
 * Lists five character stats; getEntries returns one shared Kotlin EnumEntries list built from
 * values() at class initialization.
 */
package com.tordabex.name.data;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Тип характеристики
 */
public enum Stat {
    STRENGTH, ENDURANCE, FLEXIBILITY, FOCUS, AGILITY;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
