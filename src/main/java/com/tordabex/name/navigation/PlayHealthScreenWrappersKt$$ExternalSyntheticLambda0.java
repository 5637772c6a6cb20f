/*
 * Function0 that invokes f$0 and then f$1 and returns Unit. The stored class id selects a branch,
 * but both branches make the same two calls in the same order.
 */
package com.tordabex.name.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs two callbacks one after the other. */
public final class PlayHealthScreenWrappersKt$$ExternalSyntheticLambda0 implements Function0 {
    public final int $r8$classId;
    public final Function0 f$0;
    public final Function0 f$1;

    public PlayHealthScreenWrappersKt$$ExternalSyntheticLambda0(Function0 function0, Function0 function02, int classId) {
        this.$r8$classId = classId;
        this.f$0 = function0;
        this.f$1 = function02;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // If f$0 throws, f$1 does not run.
                this.f$0.invoke();
                this.f$1.invoke();
                return Unit.INSTANCE;
            default:
                this.f$0.invoke();
                this.f$1.invoke();
                return Unit.INSTANCE;
        }
    }
}
