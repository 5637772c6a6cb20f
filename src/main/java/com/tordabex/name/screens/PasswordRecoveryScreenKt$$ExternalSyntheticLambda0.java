/*
 * A two-argument function that re-invokes one of two composables with the same stored callbacks
 * and flags. $r8$classId chooses which: 0 calls Utf8$SafeProcessor.PasswordRecoveryScreen, and
 * every other value calls EntryPoints.OnboardingFlow. The first argument must be a ComposerImpl,
 * and the call always returns Unit.
 */
package com.tordabex.name.screens;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.google.crypto.tink.shaded.protobuf.Utf8$SafeProcessor;

import dagger.hilt.EntryPoints;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PasswordRecoveryScreenKt$$ExternalSyntheticLambda0 implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Function0 action0;
    public final /* synthetic */ Function0 action1;
    public final /* synthetic */ int flags;

    /**
     * classId comes last in the argument list, yet it alone picks the branch in invoke; action0
     * and action1 keep their order in both targets.
     */
    public PasswordRecoveryScreenKt$$ExternalSyntheticLambda0(Function0 action0, Function0 action1, int flags, int classId) {
        this.$r8$classId = classId;
        this.action0 = action0;
        this.action1 = action1;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int id = this.$r8$classId;
        ComposerImpl composer = (ComposerImpl) o;
        ((Integer) o1).intValue();
        switch (id) {
            case 0:
                {
                    // The lowest bit is set on the stored flags before they pass through
                    // updateChangedFlags. For example, stored flags 6 become 7 first.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                    Utf8$SafeProcessor.PasswordRecoveryScreen(this.action0, this.action1, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Same flag handling as the other branch, so both targets receive identically
                    // derived flags.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                    EntryPoints.OnboardingFlow(this.action0, this.action1, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
