/*
 * Singleton composable body that draws the ImageVector from Preconditions.getClose() as an icon
 * tinted PlayHealthColors.TextSecondary, with a fixed content description. It runs through the
 * Compose composer passed as the first argument, and skips drawing when nothing changed.
 */
package com.tordabex.name.ui.navigation;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.core.util.Preconditions;

import com.tordabex.name.ui.theme.PlayHealthColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$PolicyUpdateCardKt$lambda_3$1 implements Function2 {
    public static final ComposableSingletons$PolicyUpdateCardKt$lambda_3$1 INSTANCE = new ComposableSingletons$PolicyUpdateCardKt$lambda_3$1();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The low two bits of the changed flags equal 2 only when no input changed; if the
        // composer is also skipping, the body is bypassed. For example, flags 2 while skipping
        // skip to the group end, but flags 0 draw.
        if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            ImageVector close = Preconditions.getClose();
            ComposerImpl composerImpl = (ComposerImpl) composer;
            IconKt.Icon_ww6aTOc(close, "Закрыть", null, PlayHealthColors.TextSecondary, composerImpl, 3120, 4);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        // Function2 must return a value, so Unit stands for no result.
        return Unit.INSTANCE;
    }
}
