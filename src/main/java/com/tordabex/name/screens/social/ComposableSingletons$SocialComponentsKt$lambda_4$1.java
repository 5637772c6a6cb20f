/*
 * Draws one of four short text labels, chosen by an integer id fixed at construction, as a content
 * function that takes a scope, a composer and change flags. Five shared instances are created with
 * ids 0 to 4. invoke switches on the id, and id 3 and the default branch (id 4 or any other id)
 * draw the same cancel label. Every branch follows one pattern: unless the composer lets it skip,
 * it emits a Text with a fixed string and color, then returns Unit.
 */
package com.tordabex.name.screens.social;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.text.TextStyle;

import com.tordabex.name.ui.theme.PlayHealthColors;
import com.tordabex.name.ui.theme.PlayHealthTextStyles;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Text button labels shared by the social screens; the variant is picked by {@link #classId}. */
public final class ComposableSingletons$SocialComponentsKt$lambda_4$1 implements Function3 {
    /**
     * INSTANCE$1 has id 1 while INSTANCE has id 0. invoke reads only the id, so the declaration
     * order here does not affect which label is drawn.
     */
    public static final ComposableSingletons$SocialComponentsKt$lambda_4$1 INSTANCE$1 = new ComposableSingletons$SocialComponentsKt$lambda_4$1(1);
    public static final ComposableSingletons$SocialComponentsKt$lambda_4$1 INSTANCE = new ComposableSingletons$SocialComponentsKt$lambda_4$1(0);
    public static final ComposableSingletons$SocialComponentsKt$lambda_4$1 INSTANCE$2 = new ComposableSingletons$SocialComponentsKt$lambda_4$1(2);
    public static final ComposableSingletons$SocialComponentsKt$lambda_4$1 INSTANCE$3 = new ComposableSingletons$SocialComponentsKt$lambda_4$1(3);
    public static final ComposableSingletons$SocialComponentsKt$lambda_4$1 INSTANCE$4 = new ComposableSingletons$SocialComponentsKt$lambda_4$1(4);
    /**
     * Selects the branch in invoke; any id other than 0 to 3 falls through to the default branch.
     */
    public final int classId;

    public ComposableSingletons$SocialComponentsKt$lambda_4$1(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object rowScope, Object composerArg, Object changedArg) {
        switch (classId) {
            case 0:
                {
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    // The label is drawn unless the change flags masked with 17 equal 16 and the
                    // composer reports it may skip; in that case skipToGroupEnd keeps the earlier
                    // output. With changed = 16 the mask gives 16, so the branch can skip, while
                    // changed = 0 or 17 gives 0 or 17 and always draws.
                    if ((changed & 17) != 16 || !composer.getSkipping()) {
                        // Retry label "Повторить" in ElectricBlue, with null or zero passed for
                        // the remaining Text options.
                        TextKt.Text__4IGK_g("Повторить", null, PlayHealthColors.ElectricBlue, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    if ((changed & 17) != 16 || !composer.getSkipping()) {
                        // The id 1 label for the full consent text, which the leaderboard holder's
                        // lambda_9 wraps.
                        TextKt.Text__4IGK_g("Полный текст согласия", null, PlayHealthColors.ElectricBlue, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    if ((changed & 17) != 16 || !composer.getSkipping()) {
                        TextStyle style = PlayHealthTextStyles.BodySmall;
                        // This is the only branch that sets a style (BodySmall), and the only one
                        // that passes 65530 instead of 131066 as the final argument. The two
                        // values differ by 65536, so keep that argument in step with the style
                        // when a style is added or removed in any branch.
                        TextKt.Text__4IGK_g("Прочитать согласие", null, PlayHealthColors.ElectricBlue, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 6, 0, 65530);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    if ((changed & 17) != 16 || !composer.getSkipping()) {
                        // Cancel label "Отмена" in TextSecondary, the one color that differs from
                        // the other branches; the default branch repeats it for id 4.
                        TextKt.Text__4IGK_g("Отмена", null, PlayHealthColors.TextSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    if ((changed & 17) != 16 || !composer.getSkipping()) {
                        TextKt.Text__4IGK_g("Отмена", null, PlayHealthColors.TextSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
