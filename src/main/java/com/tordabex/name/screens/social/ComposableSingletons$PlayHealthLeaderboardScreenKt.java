/*
 * Holds fourteen composable lambdas that are built once when the class loads, each with its own
 * integer key. Eleven wrap lambda_1$1 singletons, two wrap lambda_5$1 singletons, and one,
 * lambda_9, wraps the social text-label lambda with id 1. Because the fields are static finals,
 * callers get the same object on every read.
 */
package com.tordabex.name.screens.social;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$PlayHealthLeaderboardScreenKt {
    public static final ComposableLambdaImpl lambda_1;
    public static final ComposableLambdaImpl lambda_2;
    public static final ComposableLambdaImpl lambda_3;
    public static final ComposableLambdaImpl lambda_4;
    public static final ComposableLambdaImpl lambda_5;
    public static final ComposableLambdaImpl lambda_6;
    public static final ComposableLambdaImpl lambda_7;
    public static final ComposableLambdaImpl lambda_8;
    public static final ComposableLambdaImpl lambda_9;
    public static final ComposableLambdaImpl lambda_10;
    public static final ComposableLambdaImpl lambda_11;
    public static final ComposableLambdaImpl lambda_12;
    public static final ComposableLambdaImpl lambda_13;
    public static final ComposableLambdaImpl lambda_14;

    static {
        // lambda_1 takes the lambda_1$1 suffix $19, and lambda_2 to lambda_7 take $24 to $29 in
        // order. The suffixes $20 to $23 go to lambda_10 to lambda_13, so the class uses each
        // suffix from $19 to $29 exactly once.
        ComposableSingletons$FeedContentKt$lambda_1$1 content = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$19;
        lambda_1 = new ComposableLambdaImpl(745716137, content, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content1 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$24;
        lambda_2 = new ComposableLambdaImpl(-2112358895, content1, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content2 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$25;
        lambda_3 = new ComposableLambdaImpl(816178901, content2, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content3 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$26;
        lambda_4 = new ComposableLambdaImpl(-171800007, content3, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content4 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$27;
        lambda_5 = new ComposableLambdaImpl(-837683, content4, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content5 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$28;
        lambda_6 = new ComposableLambdaImpl(-1531941013, content5, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content6 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$29;
        lambda_7 = new ComposableLambdaImpl(-1326987027, content6, false);
        // lambda_8 and lambda_14 are the only fields backed by lambda_5$1, with the suffixes $19
        // and $18.
        ComposableSingletons$FeedContentKt$lambda_5$1 content7 = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$19;
        lambda_8 = new ComposableLambdaImpl(-1396640462, content7, false);
        // lambda_9 wraps the label instance whose id is 1, which draws "Полный текст согласия"
        // (full text of the consent) in ElectricBlue with no style set. Its text and color are
        // therefore edited in that label class rather than in the FeedContent classes.
        ComposableSingletons$SocialComponentsKt$lambda_4$1 content8 = ComposableSingletons$SocialComponentsKt$lambda_4$1.INSTANCE$1;
        lambda_9 = new ComposableLambdaImpl(534286118, content8, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content9 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$20;
        lambda_10 = new ComposableLambdaImpl(1308499734, content9, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content10 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$21;
        lambda_11 = new ComposableLambdaImpl(-954027308, content10, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content11 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$22;
        lambda_12 = new ComposableLambdaImpl(2046790784, content11, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content12 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$23;
        lambda_13 = new ComposableLambdaImpl(389108351, content12, false);
        ComposableSingletons$FeedContentKt$lambda_5$1 content13 = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$18;
        lambda_14 = new ComposableLambdaImpl(276945231, content13, false);
    }
}
