/*
 * Maps each SyncStatus ordinal to a case number (REJECTED 1, FAILED 2, BLOCKED_UPDATE 3, SYNCED 4)
 * for use in switches. Every other constant stays at 0.
 */
package com.tordabex.name.screens.history;

import com.tordabex.name.domain.model.SyncStatus;

public abstract class HistoryComponentsKt$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized by the current number of constants, so every ordinal is a valid
        // index.
        int[] iArr = new int[SyncStatus.values().length];
        // Each assignment is guarded on its own, so a constant missing at run time leaves only its
        // own slot at 0.
        try {
            iArr[SyncStatus.REJECTED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[SyncStatus.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[SyncStatus.BLOCKED_UPDATE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[SyncStatus.SYNCED.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
