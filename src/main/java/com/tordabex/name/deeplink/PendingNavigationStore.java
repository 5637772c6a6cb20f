package com.tordabex.name.deeplink;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.ReadonlyStateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;

public final class PendingNavigationStore {

    public final StateFlowImpl _target;
    public final ReadonlyStateFlow target;

    public PendingNavigationStore() {
        this._target = FlowKt.MutableStateFlow(null);
        // Read-only view over _target. Both share one value, which starts at null.
        this.target = new ReadonlyStateFlow(_target);
    }
}
