/*
 * Single restart lambda shared by seven composables that each take one Function0 argument. The
 * captured classId picks the composable when Compose calls invoke with a composer and an Integer.
 * Every branch passes the same captured content lambda, the composer, and the captured flags with
 * bit 0 set after passing through RecomposeScopeImplKt.updateChangedFlags.
 */
package com.tordabex.name.screens.settings;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

import coil.util._FileSystems;

import com.tordabex.name.screens.activity.PlayHealthActivityScreenKt;
import com.tordabex.name.screens.profilesetup.StepClassKt;
import com.tordabex.name.screens.social.PlayHealthLeaderboardScreenKt;

import dagger.hilt.EntryPoints;

import kotlin.Unit;
import kotlin.UnsignedKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsSlotLambda implements Function2 {
    /**
     * Chooses the target composable: 0 through 5 each name one, and any other value falls to
     * JoinLeaderboardCard.
     */
    public final /* synthetic */ int classId;
    public final /* synthetic */ Function0 content;
    public final /* synthetic */ int flags;

    /**
     * The argument order differs from the field order: the second argument is the flags word and
     * the third is classId, so swapping them silently calls the wrong composable.
     */
    public SettingsSlotLambda(Function0 function0, int i, int i2) {
        this.classId = i2;
        this.content = function0;
        this.flags = i;
    }

    @Override
    // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Function0 function0 = this.content;
        ComposerImpl composerImpl = (ComposerImpl) obj;
        // The Integer is only dereferenced in each branch (intValue or getClass), so a null throws
        // NullPointerException; its value never reaches the composables.
        Integer num = (Integer) obj2;
        switch (this.classId) {
            case 0:
                num.intValue();
                UnsignedKt.AboutScreen(function0, composerImpl, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                PlayHealthActivityScreenKt.RecordHeader(function0, composerImpl, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                num.intValue();
                _FileSystems.RetryButton(function0, composerImpl, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 3:
                num.intValue();
                StepClassKt.StepIntro(function0, composerImpl, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 4:
                num.getClass();
                EntryPoints.SettingsLink(function0, composerImpl, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 5:
                num.intValue();
                PlayHealthLeaderboardScreenKt.LeaderboardHeader(function0, composerImpl, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // Reached by classId 6 and by any other out-of-range id.
            default:
                num.intValue();
                PlayHealthLeaderboardScreenKt.JoinLeaderboardCard(function0, composerImpl, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
