/*
 * When invoked, reads the float held by a snapshot float state, converts it to a number and hands
 * it to onValueChange. The variant chosen at construction picks whether that number is an Integer
 * or a Double.
 */
package com.tordabex.name.screens.profilesetup;

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StepAgeCallback implements Function0 {
    public final int variant;
    public final Function1 onValueChange;
    public final ParcelableSnapshotMutableFloatState valueState;

    public StepAgeCallback(Function1 onValueChange, ParcelableSnapshotMutableFloatState valueState, int variant) {
        this.variant = variant;
        this.onValueChange = onValueChange;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                Function1 callback = this.onValueChange;
                ParcelableSnapshotMutableFloatState state = this.valueState;
                // The cast truncates toward zero: 34.9f gives 34, -2.7f gives -2, and NaN gives 0.
                callback.invoke(Integer.valueOf((int) state.getFloatValue()));
                return Unit.INSTANCE;
            }
            case 1: {
                Function1 callback = this.onValueChange;
                ParcelableSnapshotMutableFloatState state = this.valueState;
                // Widening keeps float precision, so 34.9f arrives as about 34.900001525878906
                // rather than 34.9.
                callback.invoke(Double.valueOf(state.getFloatValue()));
                return Unit.INSTANCE;
            }
            // Any variant other than 0 and 1 behaves exactly like 1.
            default: {
                Function1 callback = this.onValueChange;
                ParcelableSnapshotMutableFloatState state = this.valueState;
                callback.invoke(Double.valueOf(state.getFloatValue()));
                return Unit.INSTANCE;
            }
        }
    }
}
