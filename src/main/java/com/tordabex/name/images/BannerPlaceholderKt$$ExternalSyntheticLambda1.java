/*
 * Function2 that replays one of three composable calls with arguments captured at construction, so
 * the call can run again later with a new composer. The constructor used fixes $r8$classId to 0, 1
 * or 2, and invoke switches on it to call ResultKt.BannerPlaceholder, StepClassKt.WizardStepLayout
 * or DecodeUtils.SettingsSection in that order.
 */
package com.tordabex.name.images;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import coil.decode.DecodeUtils;

import com.tordabex.name.screens.profilesetup.StepClassKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BannerPlaceholderKt$$ExternalSyntheticLambda1 implements Function2 {
    /**
     * Set only by the constructors, to 0, 1 or 2; any value other than 0 or 1 runs the
     * SettingsSection branch.
     */
    public final int $r8$classId;
    /**
     * Holds the ArtRef, the section text or the first content lambda, depending on $r8$classId;
     * invoke casts it back to the type its branch expects.
     */
    public final Object f$0;
    /**
     * Holds the Modifier, the section content or the second content lambda, depending on
     * $r8$classId.
     */
    public final Object f$1;
    public final boolean f$2;
    /**
     * Changed flags from the original call, which invoke adjusts before reuse; f$4 holds the
     * defaults mask and is passed on unchanged.
     */
    public final int f$3;
    public final int f$4;

    public BannerPlaceholderKt$$ExternalSyntheticLambda1(ArtRef ref, Modifier modifier, boolean flag, int changed, int defaults) {
        this.$r8$classId = 0;
        this.f$0 = ref;
        this.f$1 = modifier;
        this.f$2 = flag;
        this.f$3 = changed;
        this.f$4 = defaults;
    }

    /**
     * Parameters arrive as text, flag, content, and each goes into the slot that the invoke branch
     * for id 2 reads, so SettingsSection gets them in its own argument order.
     */
    public BannerPlaceholderKt$$ExternalSyntheticLambda1(String text, boolean flag, ComposableLambdaImpl content, int changed, int defaults) {
        this.$r8$classId = 2;
        this.f$0 = text;
        this.f$2 = flag;
        this.f$1 = content;
        this.f$3 = changed;
        this.f$4 = defaults;
    }

    public BannerPlaceholderKt$$ExternalSyntheticLambda1(boolean flag, ComposableLambdaImpl first, ComposableLambdaImpl second, int changed, int defaults) {
        this.$r8$classId = 1;
        this.f$2 = flag;
        this.f$0 = first;
        this.f$1 = second;
        this.f$3 = changed;
        this.f$4 = defaults;
    }

    /**
     * The second argument is cast to Integer only to check its type and nullness; its value is
     * ignored, and the stored flags are used instead.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$r8$classId) {
            case 0:
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Integer) changedArg).getClass();
                // Sets bit 0 of the stored flags, then normalizes them with updateChangedFlags;
                // for example, stored flags of 6 become 7, and 7 stays 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.f$3 | 1);
                boolean flag = this.f$2;
                int defaults = this.f$4;
                ResultKt.BannerPlaceholder((ArtRef) this.f$0, (Modifier) this.f$1, flag, composer, updateChangedFlags, defaults);
                return Unit.INSTANCE;
            case 1:
                ComposerImpl composer2 = (ComposerImpl) composerArg;
                ((Integer) changedArg).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.f$3 | 1);
                boolean flag2 = this.f$2;
                int defaults2 = this.f$4;
                StepClassKt.WizardStepLayout(flag2, (ComposableLambdaImpl) this.f$0, (ComposableLambdaImpl) this.f$1, composer2, updateChangedFlags2, defaults2);
                return Unit.INSTANCE;
            default:
                ComposerImpl composer3 = (ComposerImpl) composerArg;
                ((Integer) changedArg).getClass();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.f$3 | 1);
                boolean flag3 = this.f$2;
                int defaults3 = this.f$4;
                DecodeUtils.SettingsSection((String) this.f$0, flag3, (ComposableLambdaImpl) this.f$1, composer3, updateChangedFlags3, defaults3);
                return Unit.INSTANCE;
        }
    }
}
