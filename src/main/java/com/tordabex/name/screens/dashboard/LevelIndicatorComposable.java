/*
 * Calls LevelIndicator_RPmYEkk again with the captured level and color when Compose re-invokes
 * this function, which receives the composer and flags as untyped arguments.
 */
package com.tordabex.name.screens.dashboard;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LevelIndicatorComposable implements Function2 {
    public final int $level;
    public final long $color;
    public final int $changed;

    public LevelIndicatorComposable(int level, int changed, long color) {
        this.$level = level;
        this.$color = color;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        ComposerImpl composer = (ComposerImpl) composerObject;
        ((Integer) flagsObject).intValue();
        // The incoming flags are unboxed and dropped; instead, the captured changed flags get
        // their lowest bit set and go through updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        ResultKt.LevelIndicator_RPmYEkk(this.$level, this.$color, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
