/*
 * Maps each ApiError.Kind ordinal to a case number for a switch: UPDATE_REQUIRED gets 1,
 * UNAUTHORIZED gets 2, NETWORK gets 3, and every other kind stays 0.
 */
package com.tordabex.name.screens.inventory;

import com.tordabex.name.data.remote.ApiError;

// Порядковые номера ApiError.Kind для ветвления в сообщениях экипировки.
public abstract class EquipMessagesWhenMappings {
    public static final int[] enumSwitchMapping;

    static {
        int[] mapping = new int[ApiError.Kind.values().length];
        try {
            // Each store has its own try, so a kind missing at run time leaves only its own slot
            // at 0.
            mapping[ApiError.Kind.UPDATE_REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ApiError.Kind.UNAUTHORIZED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ApiError.Kind.NETWORK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        enumSwitchMapping = mapping;
    }
}
