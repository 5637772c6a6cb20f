/*
 * Holds seven composable lambdas that are created once at class initialization, each with its own
 * integer key. The first three wrap lambda_5$1 instances with the suffixes $20 to $22. The last
 * four wrap the text-label lambda with ids 0, 2, 3 and 4; id 1 is wrapped by the leaderboard
 * holder instead.
 */
package com.tordabex.name.screens.social;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$SocialComponentsKt {
    public static final ComposableLambdaImpl lambda_1;
    public static final ComposableLambdaImpl lambda_2;
    public static final ComposableLambdaImpl lambda_3;
    public static final ComposableLambdaImpl lambda_4;
    public static final ComposableLambdaImpl lambda_5;
    public static final ComposableLambdaImpl lambda_6;
    public static final ComposableLambdaImpl lambda_7;

    static {
        ComposableSingletons$FeedContentKt$lambda_5$1 content = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$20;
        lambda_1 = new ComposableLambdaImpl(-1338862072, content, false);
        ComposableSingletons$FeedContentKt$lambda_5$1 content1 = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$21;
        lambda_2 = new ComposableLambdaImpl(1209169843, content1, false);
        ComposableSingletons$FeedContentKt$lambda_5$1 content2 = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$22;
        lambda_3 = new ComposableLambdaImpl(-1477082725, content2, false);
        // lambda_4 draws "Повторить" in ElectricBlue, and lambda_5 draws "Прочитать согласие" in
        // BodySmall. lambda_6 and lambda_7 both draw "Отмена" in TextSecondary, with lambda_7
        // reaching it through the default branch because its id is 4.
        ComposableSingletons$SocialComponentsKt$lambda_4$1 content3 = ComposableSingletons$SocialComponentsKt$lambda_4$1.INSTANCE;
        lambda_4 = new ComposableLambdaImpl(-1894438791, content3, false);
        ComposableSingletons$SocialComponentsKt$lambda_4$1 content4 = ComposableSingletons$SocialComponentsKt$lambda_4$1.INSTANCE$2;
        lambda_5 = new ComposableLambdaImpl(-1842089226, content4, false);
        ComposableSingletons$SocialComponentsKt$lambda_4$1 content5 = ComposableSingletons$SocialComponentsKt$lambda_4$1.INSTANCE$3;
        lambda_6 = new ComposableLambdaImpl(-962381212, content5, false);
        ComposableSingletons$SocialComponentsKt$lambda_4$1 content6 = ComposableSingletons$SocialComponentsKt$lambda_4$1.INSTANCE$4;
        lambda_7 = new ComposableLambdaImpl(208440693, content6, false);
    }
}
