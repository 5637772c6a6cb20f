/*
 * One composable body class with two shared instances told apart by $r8$classId. CLOSE_ICON (id 0)
 * draws a close icon described as "Скрыть" in the secondary text color. DRAG_HANDLE (any other id)
 * draws Utf8$SafeProcessor.PlayHealthSheetDragHandle. Each of the two ComposableSingletons classes
 * wraps one of these instances in a ComposableLambdaImpl.
 */
package com.tordabex.name.screens.achievements;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.core.util.Preconditions;

import com.tordabex.name.ui.theme.PlayHealthColors;
import com.google.crypto.tink.shaded.protobuf.Utf8$SafeProcessor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$AchievementsScreenKt$lambda_1$1 implements Function2 {
    /**
     * The two instances differ only in the id passed here, and that id selects the branch in
     * invoke.
     */
    public static final ComposableSingletons$AchievementsScreenKt$lambda_1$1 DRAG_HANDLE = new ComposableSingletons$AchievementsScreenKt$lambda_1$1(1);
    public static final ComposableSingletons$AchievementsScreenKt$lambda_1$1 CLOSE_ICON = new ComposableSingletons$AchievementsScreenKt$lambda_1$1(0);
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ ComposableSingletons$AchievementsScreenKt$lambda_1$1(int i) {
        this.$r8$classId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                ComposerImpl composerImpl = (ComposerImpl) obj;
                // Drawing is skipped only when the low two bits of the second argument equal 2 and
                // the composer reports skipping. For example, flags 6 give 6 & 3 = 2 and may skip,
                // while flags 7 give 3 and always draw.
                if ((((Number) obj2).intValue() & 3) != 2 || !composerImpl.getSkipping()) {
                    IconKt.Icon_ww6aTOc(Preconditions.getClose(), "Скрыть", null, PlayHealthColors.TextSecondary, composerImpl, 48, 4);
                } else {
                    // Skipping jumps to the end of the current group, so the composer's position
                    // stays consistent even though nothing is emitted.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                ComposerImpl composerImpl2 = (ComposerImpl) obj;
                // Same skip rule as the close-icon branch, applied to the drag handle.
                if ((((Number) obj2).intValue() & 3) != 2 || !composerImpl2.getSkipping()) {
                    Utf8$SafeProcessor.PlayHealthSheetDragHandle(null, composerImpl2, 0);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
