/*
 * Names three ways an exercise is measured; getEntries returns the entries list built once at
 * class initialization.
 */
package com.tordabex.name.data;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Тип измерения упражнения
 */
public enum MeasurementType {
    TIME, REPS, SECONDS;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
