/*
 * Calls a settings screen again with its captured onBack callback and view model when Compose
 * re-invokes this function. Variant 0 leads to PrivacySettingsScreen, and every other value leads
 * to NotificationSettingsScreen.
 */
package com.tordabex.name.screens.settings;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.tracing.Trace;

import com.tordabex.name.viewmodels.SettingsViewModel;

import kotlin.Unit;
import kotlin.UnsignedKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PrivacySettingsComposable implements Function2 {
    public final int variant;
    public final Function0 onBack;
    public final SettingsViewModel settingsViewModel;
    public final int $changed;

    public PrivacySettingsComposable(Function0 onBack, SettingsViewModel settingsViewModel, int changed, int variant) {
        this.variant = variant;
        this.onBack = onBack;
        this.settingsViewModel = settingsViewModel;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        int variant = this.variant;
        ComposerImpl composer = (ComposerImpl) composerObject;
        ((Integer) flagsObject).intValue();
        switch (variant) {
            case 0: {
                Function0 onBack = this.onBack;
                SettingsViewModel viewModel = this.settingsViewModel;
                int changed = this.$changed;
                // The captured flags get their lowest bit set before updateChangedFlags, so a
                // changed value of 4 becomes 5 before that call.
                UnsignedKt.PrivacySettingsScreen(onBack, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Function0 onBack = this.onBack;
                SettingsViewModel viewModel = this.settingsViewModel;
                int changed = this.$changed;
                Trace.NotificationSettingsScreen(onBack, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
