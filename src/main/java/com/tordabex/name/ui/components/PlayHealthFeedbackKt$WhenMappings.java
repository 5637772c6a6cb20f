/*
 * Builds two tables once at class load that map ordinals to case numbers: $EnumSwitchMapping$0
 * maps LoadingSize to 1–3, and $EnumSwitchMapping$1 maps SnackbarType to 1–4. Each slot is set in
 * its own try, so a NoSuchFieldError leaves only that slot at 0.
 */
package com.tordabex.name.ui.components;

public abstract class PlayHealthFeedbackKt$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // The array is sized by values().length, so every ordinal is in range. For example,
        // Medium, at ordinal 1, gets case 2.
        int[] sizeMapping = new int[LoadingSize.values().length];
        try {
            sizeMapping[LoadingSize.Small.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sizeMapping[LoadingSize.Medium.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sizeMapping[LoadingSize.Large.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = sizeMapping;
        // Every SnackbarType constant gets a case, so a slot stays 0 only if its lookup fails. For
        // example, Warning, at ordinal 2, maps to 3.
        int[] snackbarMapping = new int[SnackbarType.values().length];
        try {
            snackbarMapping[SnackbarType.Success.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            snackbarMapping[SnackbarType.Error.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            snackbarMapping[SnackbarType.Warning.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            snackbarMapping[SnackbarType.Info.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = snackbarMapping;
    }
}
