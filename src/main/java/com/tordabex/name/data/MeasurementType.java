package com.tordabex.name.data;

import coil.decode.DecodeUtils;

import kotlin.enums.EnumEntries;

/**
 * Тип измерения упражнения
 */
public enum MeasurementType {
    /**
     * TIME and SECONDS are distinct constants, not aliases. ordinal() follows this order.
     */
    TIME, REPS, SECONDS;

    private static final EnumEntries entries = DecodeUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
