/*
 * Holds four reusable composable bodies that take a receiver scope, a composer and change flags;
 * lambdaId picks which body runs. One shared instance exists per id. The holders wrap them as
 * follows: id 0 in the JourneyPath holder, ids 1 and 2 in the QuestsScreen holder, and id 3 in the
 * StoryJournalScreen holder. Each body casts its arguments, checks the receiver, then either skips
 * its group or emits its content. Id 0 draws a button label inside a row, and ids 1 to 3 draw item
 * content for a lazy list.
 */
package com.tordabex.name.screens.quests;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.text.TextStyle;

import coil.decode.DecodeUtils;
import coil.util._FileSystems;

import com.tordabex.name.ui.theme.PlayHealthColors;
import com.tordabex.name.ui.theme.PlayHealthTextStyles;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/** Shared composable lambdas with a receiver scope; the id picks which one runs. */
public final class ComposableSingletons$JourneyPathKt$lambda_1$1 implements Function3 {
    /**
     * Ids 0 to 3 cover every branch of the switch; an instance with any other id would fall into
     * the default branch and draw the same text as id 3.
     */
    public static final ComposableSingletons$JourneyPathKt$lambda_1$1 INSTANCE = new ComposableSingletons$JourneyPathKt$lambda_1$1(0);
    public static final ComposableSingletons$JourneyPathKt$lambda_1$1 INSTANCE$1 = new ComposableSingletons$JourneyPathKt$lambda_1$1(1);
    public static final ComposableSingletons$JourneyPathKt$lambda_1$1 INSTANCE$2 = new ComposableSingletons$JourneyPathKt$lambda_1$1(2);
    public static final ComposableSingletons$JourneyPathKt$lambda_1$1 INSTANCE$3 = new ComposableSingletons$JourneyPathKt$lambda_1$1(3);
    public final int lambdaId;

    public ComposableSingletons$JourneyPathKt$lambda_1$1(int lambdaId) {
        this.lambdaId = lambdaId;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        switch (this.lambdaId) {
            case 0:
                // The receiver must be a RowScope, or this cast throws a ClassCastException.
                RowScope rowScope = (RowScope) receiver;
                ComposerImpl composer = (ComposerImpl) composerArg;
                int intValue = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter("$this$TextButton", rowScope);
                // Masking with 17 keeps two flag bits. Flags 16 give 16, so the label is skipped
                // if the composer also allows skipping; flags 17 give 17, so the label is drawn.
                if ((intValue & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    TextKt.Text__4IGK_g("Понятно", null, PlayHealthColors.NeonGreen, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
                    break;
                }
            case 1:
                // Ids 1 to 3 expect a LazyItemScopeImpl receiver, so they run as item content of a
                // lazy list whose scope is that class.
                LazyItemScopeImpl itemScope2 = (LazyItemScopeImpl) receiver;
                ComposerImpl composer2 = (ComposerImpl) composerArg;
                int intValue2 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter("$this$item", itemScope2);
                // This is the same test written the other way round: content is emitted unless the
                // masked flags equal 16 and the composer can skip.
                if ((intValue2 & 17) != 16 || !composer2.getSkipping()) {
                    DecodeUtils.PlayHealthEmptyState(null, null, "Новых заданий пока нет", "Загляни позже: задания открываются по мере прохождения и в начале новых суток.", null, null, composer2, 3456, 51);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
            case 2:
                LazyItemScopeImpl itemScope3 = (LazyItemScopeImpl) receiver;
                ComposerImpl composer3 = (ComposerImpl) composerArg;
                int intValue3 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter("$this$item", itemScope3);
                if ((intValue3 & 17) != 16 || !composer3.getSkipping()) {
                    _FileSystems.DailyDoneRow(0, composer3);
                    break;
                } else {
                    composer3.skipToGroupEnd();
                    break;
                }
            default:
                LazyItemScopeImpl itemScope4 = (LazyItemScopeImpl) receiver;
                ComposerImpl composer4 = (ComposerImpl) composerArg;
                int intValue4 = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter("$this$item", itemScope4);
                if ((intValue4 & 17) != 16 || !composer4.getSkipping()) {
                    // The default branch, reached by id 3, pairs the BodySmall style with the
                    // secondary text colour.
                    TextStyle style = PlayHealthTextStyles.BodySmall;
                    TextKt.Text__4IGK_g("Пройденные задания главы появятся здесь.", null, PlayHealthColors.TextSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer4, 6, 0, 65530);
                    break;
                } else {
                    composer4.skipToGroupEnd();
                    break;
                }
        }
        // Every branch ends here, whether it drew or skipped, so callers always get Unit.
        return Unit.INSTANCE;
    }
}
