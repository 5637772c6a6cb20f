/*
 * Wraps a Compose State as a no-argument function that reads its current value as a Float, so the
 * read is deferred until someone invokes it.
 */
package com.tordabex.name.screens.dashboard;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class DashboardHeaderFloatProvider implements Function0 {
    public final int variant;
    public final State state;

    public DashboardHeaderFloatProvider(State state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Every variant does the same read: the value must be a Number or the cast throws, and its
        // float value is boxed.
        switch (this.variant) {
            case 0:
                return Float.valueOf(((Number) this.state.getValue()).floatValue());
            case 1:
                return Float.valueOf(((Number) this.state.getValue()).floatValue());
            case 2:
                return Float.valueOf(((Number) this.state.getValue()).floatValue());
            default:
                return Float.valueOf(((Number) this.state.getValue()).floatValue());
        }
    }
}
