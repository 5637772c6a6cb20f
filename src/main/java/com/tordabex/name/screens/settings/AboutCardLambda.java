package com.tordabex.name.screens.settings;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.UnsignedKt;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the AboutCard composable. Compose calls invoke with the current composer and
 * an Integer, and it re-runs UnsignedKt.AboutCard with the enabled flag, URL lambda and flag words
 * captured when the card was first composed.
 */
public final class AboutCardLambda implements Function2 {
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ int extraFlags;
    public final /* synthetic */ int flags;
    public final /* synthetic */ ComposableLambdaImpl onOpenUrl;

    public AboutCardLambda(boolean z, ComposableLambdaImpl composableLambdaImpl, int i, int i2) {
        this.enabled = z;
        this.onOpenUrl = composableLambdaImpl;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composerImpl = (ComposerImpl) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on the captured flags before updateChangedFlags turns them into the flags
        // for this call, while extraFlags is passed through unchanged.
        UnsignedKt.AboutCard(this.enabled, this.onOpenUrl, composerImpl, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
        return Unit.INSTANCE;
    }
}
