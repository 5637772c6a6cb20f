/*
 * Stateless singleton composable body that draws a back-arrow icon with the content description
 * "Назад" in the primary text color. It draws nothing when the composer allows skipping.
 */
package com.tordabex.name.screens.profilesetup;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.ComposerImpl;

import com.tordabex.name.ui.theme.PlayHealthColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

public final class ComposableSingletonsProfileSetupWizardBackIcon implements Function2 {
    public static final ComposableSingletonsProfileSetupWizardBackIcon INSTANCE = new ComposableSingletonsProfileSetupWizardBackIcon();

    public ComposableSingletonsProfileSetupWizardBackIcon() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        // Skips only when the low two bits of the flag equal 2 and the composer reports skipping.
        // Any other flag value draws the icon again.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            IconKt.Icon_ww6aTOc(MathKt.getArrowBack(), "Назад", null, PlayHealthColors.TextPrimary, composer, 48, 4);
        }
        return Unit.INSTANCE;
    }
}
