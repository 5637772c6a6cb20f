/*
 * Supplies three composable bodies that share one class, picked by the integer stored at
 * construction: a back-arrow icon, a label reading "Своё количество" and a hint reading "Например:
 * 25". Each body takes a composer and an integer of changed flags, either draws its content or
 * skips, and returns Unit.
 */
package com.tordabex.name.screens.activity;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;

import com.tordabex.name.ui.theme.PlayHealthColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

public final class ComposableSingletons$PlayHealthActivityScreenKt$lambda_1$1 implements Function2 {
    /**
     * There are three shared instances, one each for ids 0, 1 and 2. The field order does not
     * follow the ids: INSTANCE$2 holds id 2 and INSTANCE$1 holds id 1.
     */
    public static final ComposableSingletons$PlayHealthActivityScreenKt$lambda_1$1 INSTANCE = new ComposableSingletons$PlayHealthActivityScreenKt$lambda_1$1(0);
    public static final ComposableSingletons$PlayHealthActivityScreenKt$lambda_1$1 INSTANCE$2 = new ComposableSingletons$PlayHealthActivityScreenKt$lambda_1$1(2);
    public static final ComposableSingletons$PlayHealthActivityScreenKt$lambda_1$1 INSTANCE$1 = new ComposableSingletons$PlayHealthActivityScreenKt$lambda_1$1(1);
    public final int $r8$classId;

    public ComposableSingletons$PlayHealthActivityScreenKt$lambda_1$1(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                ComposerImpl composerImpl = (ComposerImpl) obj;
                // Drawing is skipped only when the low two bits of the flags equal 2 and the
                // composer allows skipping. For example, flags 6 give 6 & 3 = 2, so it may skip,
                // while flags 7 give 3, so it always draws.
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // Draws the arrow tinted with the primary text colour and uses "Назад" as its
                    // content description.
                    IconKt.Icon_ww6aTOc(MathKt.getArrowBack(), "Назад", null, PlayHealthColors.TextPrimary, composerImpl, 48, 4);
                }
                break;
            case 1:
                ComposerImpl composerImpl2 = (ComposerImpl) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl2.getSkipping()) {
                    composerImpl2.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("Своё количество", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl2, 6, 0, 131070);
                }
                break;
            // Any id other than 0 or 1 ends up here, but the shared instances only use 2.
            default:
                ComposerImpl composerImpl3 = (ComposerImpl) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composerImpl3.getSkipping()) {
                    composerImpl3.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g("Например: 25", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl3, 6, 0, 131070);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
