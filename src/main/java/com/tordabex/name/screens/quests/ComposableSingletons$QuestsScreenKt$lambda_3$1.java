/*
 * Holds five reusable composable bodies that take only a composer and change flags; lambdaId
 * selects one. Ids 0, 2 and 3 back the QuestsScreen holder, id 1 backs the QuestDetailScreen
 * holder and id 4 backs the StoryJournalScreen holder. Each body either skips its group or draws
 * one icon or one text, and then returns Unit. Ids 1 and 4 draw the same MathKt.getArrowBack()
 * icon with the same description and colour, so two screens show identical content through
 * separate instances.
 */
package com.tordabex.name.screens.quests;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.core.app.NavUtils;
import androidx.work.WorkManager;

import com.tordabex.name.ui.theme.PlayHealthColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

/** Shared composable lambdas without a receiver; the id picks which one runs. */
public final class ComposableSingletons$QuestsScreenKt$lambda_3$1 implements Function2 {
    public static final ComposableSingletons$QuestsScreenKt$lambda_3$1 INSTANCE$1 = new ComposableSingletons$QuestsScreenKt$lambda_3$1(1);
    public static final ComposableSingletons$QuestsScreenKt$lambda_3$1 INSTANCE = new ComposableSingletons$QuestsScreenKt$lambda_3$1(0);
    public static final ComposableSingletons$QuestsScreenKt$lambda_3$1 INSTANCE$2 = new ComposableSingletons$QuestsScreenKt$lambda_3$1(2);
    public static final ComposableSingletons$QuestsScreenKt$lambda_3$1 INSTANCE$3 = new ComposableSingletons$QuestsScreenKt$lambda_3$1(3);
    public static final ComposableSingletons$QuestsScreenKt$lambda_3$1 INSTANCE$4 = new ComposableSingletons$QuestsScreenKt$lambda_3$1(4);
    public final int lambdaId;

    public ComposableSingletons$QuestsScreenKt$lambda_3$1(int lambdaId) {
        this.lambdaId = lambdaId;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.lambdaId) {
            case 0:
                ComposerImpl composer = (ComposerImpl) composerArg;
                // Only the low two bits are masked here. Flags 2 give 2 and allow a skip when the
                // composer can skip; flags 0 or 3 draw the content.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // The description string is passed to Icon as its content description, so
                    // accessibility services can announce the menu icon.
                    IconKt.Icon_ww6aTOc(NavUtils.getMoreVert(), "Меню", null, PlayHealthColors.TextSecondary, composer, 48, 4);
                    break;
                }
            case 1:
                ComposerImpl composer1 = (ComposerImpl) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer1.getSkipping()) {
                    composer1.skipToGroupEnd();
                    break;
                } else {
                    IconKt.Icon_ww6aTOc(MathKt.getArrowBack(), "Назад", null, PlayHealthColors.TextPrimary, composer1, 48, 4);
                    break;
                }
            case 2:
                ComposerImpl composer2 = (ComposerImpl) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    break;
                } else {
                    TextKt.Text__4IGK_g("История заданий", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 131070);
                    break;
                }
            case 3:
                ComposerImpl composer3 = (ComposerImpl) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                    break;
                } else {
                    // A null description leaves this icon without a label for accessibility
                    // services.
                    IconKt.Icon_ww6aTOc(WorkManager.getHistory(), null, null, 0L, composer3, 48, 12);
                    break;
                }
            // Id 4 reaches this default branch and draws exactly what id 1 draws.
            default:
                ComposerImpl composer4 = (ComposerImpl) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                    break;
                } else {
                    IconKt.Icon_ww6aTOc(MathKt.getArrowBack(), "Назад", null, PlayHealthColors.TextPrimary, composer4, 48, 4);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
