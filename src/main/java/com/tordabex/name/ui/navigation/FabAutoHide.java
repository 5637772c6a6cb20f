package com.tordabex.name.ui.navigation;

import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.Updater;

/**
 * Tiny shared "FAB should be hidden" state, updated by {@link #connection} while nested scrolling happens.
 */
public abstract class FabAutoHide {

    public static final ParcelableSnapshotMutableState hidden$delegate;
    public static final FabAutoHide$connection$1 connection;

    static {
        // Starts as not hidden. Being static, this single flag is shared by every scroll container
        // that attaches connection and every reader of it.
        Boolean initialValue = Boolean.FALSE;
        NeverEqualPolicy policy = NeverEqualPolicy.INSTANCE$2;
        ParcelableSnapshotMutableState mutableStateOf = Updater.mutableStateOf(initialValue, policy);
        hidden$delegate = mutableStateOf;
        connection = new FabAutoHide$connection$1();
    }
}
