/*
 * Builds two tables once that map ordinals to case numbers: $EnumSwitchMapping$0 for InputType and
 * $EnumSwitchMapping$1 for InputStatus. Constants without an entry keep 0, and each assignment is
 * wrapped so that a NoSuchFieldError zeroes only its own slot.
 */
package com.tordabex.name.ui.components;

public abstract class PlayHealthInputsKt$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Text gets no entry, so its slot stays 0. Email, at ordinal 1, maps to 1, and Search, at
        // ordinal 4, maps to 4.
        int[] typeMapping = new int[InputType.values().length];
        try {
            typeMapping[InputType.Email.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[InputType.Number.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[InputType.Password.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[InputType.Search.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = typeMapping;
        // Only Error and Success are mapped, so Default, at ordinal 0, keeps 0, while Error, at
        // ordinal 1, gets 1.
        int[] statusMapping = new int[InputStatus.values().length];
        try {
            statusMapping[InputStatus.Error.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMapping[InputStatus.Success.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = statusMapping;
    }
}
