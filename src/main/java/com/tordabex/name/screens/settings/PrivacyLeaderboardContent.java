/*
 * Composable content for the leaderboard privacy section: it draws a toggle bound to
 * inLeaderboard, followed by a link to the consent text. Both click handlers are cached in
 * composition slots, so recomposition reuses them instead of allocating new callbacks. The two
 * MutableState delegates are owned by the caller and are only captured here and handed to those
 * callbacks.
 */
package com.tordabex.name.screens.settings;

import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;

import com.tordabex.name.navigation.NavigationViewModelCallback;
import com.tordabex.name.ui.components.PlayHealthInputsStateCallback;
import com.tordabex.name.viewmodels.SettingsViewModel;

import kotlin.Unit;
import kotlin.UnsignedKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PrivacyLeaderboardContent implements Function2 {
    public final boolean $inLeaderboard;
    public final SettingsViewModel $settingsViewModel;
    public final MutableState $showLeaderboardConsent$delegate;
    public final MutableState $documentSlug$delegate;

    public PrivacyLeaderboardContent(boolean inLeaderboard, SettingsViewModel settingsViewModel, MutableState showLeaderboardConsentDelegate, MutableState documentSlugDelegate) {
        this.$inLeaderboard = inLeaderboard;
        this.$settingsViewModel = settingsViewModel;
        this.$showLeaderboardConsent$delegate = showLeaderboardConsentDelegate;
        this.$documentSlug$delegate = documentSlugDelegate;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        ComposerImpl composer = (ComposerImpl) composerObject;
        // When the low two flag bits equal 2 and the composer reports skipping, no input changed,
        // so the whole body is skipped.
        if ((((Number) flagsObject).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceableGroup(-740517129);
            SettingsViewModel settingsViewModel = this.$settingsViewModel;
            boolean changedInstance = composer.changedInstance(settingsViewModel);
            Object rememberedValue = composer.rememberedValue();
            // The toggle handler is rebuilt when a different view model instance arrives, or when
            // the slot is still empty on first composition.
            if (changedInstance || rememberedValue == Composer$Companion.Empty) {
                rememberedValue = new NavigationViewModelCallback(settingsViewModel, 8, this.$showLeaderboardConsent$delegate);
                composer.updateRememberedValue(rememberedValue);
            }
            Function1 onToggle = (Function1) rememberedValue;
            composer.end(false);
            // The title and description are fixed Russian strings; the toggle shows inLeaderboard
            // and reports clicks through the cached handler.
            UnsignedKt.PrivacyToggle("Показывать меня в рейтинге", "Ваши ник, класс, уровень и очки опыта будут видны всем игрокам и на странице рейтинга на сайте", this.$inLeaderboard, onToggle, composer, 54);
            composer.startReplaceableGroup(-740505378);
            Object rememberedLinkValue = composer.rememberedValue();
            // Only emptiness is checked here, so this handler is created once and kept even if a
            // different state delegate is passed later.
            if (rememberedLinkValue == Composer$Companion.Empty) {
                rememberedLinkValue = new PlayHealthInputsStateCallback(this.$documentSlug$delegate, 1);
                composer.updateRememberedValue(rememberedLinkValue);
            }
            Function0 onOpenDocument = (Function0) rememberedLinkValue;
            composer.end(false);
            UnsignedKt.DocumentLink("Текст согласия на показ в рейтинге", onOpenDocument, composer, 54);
        }
        return Unit.INSTANCE;
    }
}
