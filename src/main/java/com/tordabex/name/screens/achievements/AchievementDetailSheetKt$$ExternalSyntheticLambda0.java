/*
 * A two-argument function that re-invokes one of two achievement composables with the captured
 * detail, dismiss callback and flags. When $r8$classId is 0 it calls
 * UnsignedKt.AchievementDetailSheet, and any other value calls
 * UnsignedKt.AchievementDetailContent. It takes the composer as its first argument and returns
 * Unit.
 */
package com.tordabex.name.screens.achievements;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.UnsignedKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AchievementDetailSheetKt$$ExternalSyntheticLambda0 implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ AchievementDetailUi detail;
    public final /* synthetic */ Function0 onDismiss;
    public final /* synthetic */ int flags;

    /**
     * classId is passed last but decides in invoke which composable runs. detail and onDismiss go
     * to either target unchanged.
     */
    public AchievementDetailSheetKt$$ExternalSyntheticLambda0(AchievementDetailUi detail, Function0 onDismiss, int flags, int classId) {
        this.$r8$classId = classId;
        this.detail = detail;
        this.onDismiss = onDismiss;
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
                    // flags gets its lowest bit set before updateChangedFlags. For example, 4
                    // becomes 5, and both branches derive flags this way.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                    UnsignedKt.AchievementDetailSheet(this.detail, this.onDismiss, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                    UnsignedKt.AchievementDetailContent(this.detail, this.onDismiss, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
