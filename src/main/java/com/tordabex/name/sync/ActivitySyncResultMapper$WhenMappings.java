/*
 * Builds a table that maps SyncResultStatus ordinals to switch case numbers: SUCCESS to 1,
 * REJECTED to 2 and ERROR to 3. Any other status keeps 0.
 */
package com.tordabex.name.sync;

import com.tordabex.name.domain.model.SyncResultStatus;

public abstract class ActivitySyncResultMapper$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized by values().length, so every ordinal indexes in range.
        int[] mapping = new int[SyncResultStatus.values().length];
        // Each assignment has its own try. A constant that cannot be resolved throws
        // NoSuchFieldError, which leaves only its own slot at 0 instead of failing class
        // initialization.
        try {
            mapping[SyncResultStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SyncResultStatus.REJECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SyncResultStatus.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
