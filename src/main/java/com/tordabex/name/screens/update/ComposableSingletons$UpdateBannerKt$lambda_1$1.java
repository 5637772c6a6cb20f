/*
 * One Function2 class carries two composable bodies, and $r8$classId picks between them: 0 draws a
 * close icon, and any other value draws PlayHealthSheetDragHandle. Each body takes a ComposerImpl
 * and an Int of changed flags, and returns Unit.
 */
package com.tordabex.name.screens.update;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.core.util.Preconditions;

import com.tordabex.name.ui.theme.PlayHealthColors;
import com.google.crypto.tink.shaded.protobuf.Utf8$SafeProcessor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$UpdateBannerKt$lambda_1$1 implements Function2 {
    /**
     * These are the shared instances. INSTANCE runs case 0 and INSTANCE$1 runs the default branch,
     * and the ComposableSingletons holders wrap them.
     */
    public static final ComposableSingletons$UpdateBannerKt$lambda_1$1 INSTANCE = new ComposableSingletons$UpdateBannerKt$lambda_1$1(0);
    public static final ComposableSingletons$UpdateBannerKt$lambda_1$1 INSTANCE$1 = new ComposableSingletons$UpdateBannerKt$lambda_1$1(1);
    public final int $r8$classId;

    public ComposableSingletons$UpdateBannerKt$lambda_1$1(int i) {
        this.$r8$classId = i;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$r8$classId) {
            case 0:
                ComposerImpl composer = (ComposerImpl) composerArg;
                // The body is skipped only when the low two bits of the changed flags equal 2 and
                // the composer reports skipping. For example, flags 6 give 6 & 3 = 2, so the body
                // may skip, while 7 gives 3, so it draws.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Draws the Preconditions.getClose() icon with content description "Скрыть",
                    // tinted PlayHealthColors.TextSecondary, passing 3120 and 4 as the Icon call's
                    // changed and default masks.
                    IconKt.Icon_ww6aTOc(Preconditions.getClose(), "Скрыть", null, PlayHealthColors.TextSecondary, composer, 3120, 4);
                }
                return Unit.INSTANCE;
            default:
                ComposerImpl composer2 = (ComposerImpl) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    Utf8$SafeProcessor.PlayHealthSheetDragHandle(null, composer2, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
