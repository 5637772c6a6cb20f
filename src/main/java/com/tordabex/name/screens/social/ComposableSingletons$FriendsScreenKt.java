/*
 * Holds sixteen composable lambdas that are created in one static block. Each is a
 * ComposableLambdaImpl around a singleton body taken from the FeedContent lambda classes: eight
 * draw on lambda_5$1 instances and eight on lambda_1$1 instances. The field number does not follow
 * the instance suffix, so find a field's body by its suffix in the static block rather than
 * assuming that lambda_n maps to a matching instance. Every field has its own key, and as a static
 * final each read returns the same object.
 */
package com.tordabex.name.screens.social;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$FriendsScreenKt {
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
    public static final ComposableLambdaImpl lambda_15;
    public static final ComposableLambdaImpl lambda_16;

    static {
        // lambda_1 and lambda_2 take the lambda_5$1 suffixes $10 and $15. They skip $11 to $14,
        // which lambda_10 to lambda_13 use further down.
        ComposableSingletons$FeedContentKt$lambda_5$1 content = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$10;
        lambda_1 = new ComposableLambdaImpl(-1421322566, content, false);
        ComposableSingletons$FeedContentKt$lambda_5$1 content1 = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$15;
        lambda_2 = new ComposableLambdaImpl(-1864239723, content1, false);
        // lambda_3 to lambda_5 take the consecutive lambda_1$1 suffixes $14 to $16, and lambda_7
        // and lambda_8 continue the run with $17 and $18.
        ComposableSingletons$FeedContentKt$lambda_1$1 content2 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$14;
        lambda_3 = new ComposableLambdaImpl(909695989, content2, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content3 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$15;
        lambda_4 = new ComposableLambdaImpl(-1946802561, content3, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content4 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$16;
        lambda_5 = new ComposableLambdaImpl(1103508093, content4, false);
        // lambda_6 takes the lambda_5$1 suffix $16, and lambda_9 below takes $17.
        ComposableSingletons$FeedContentKt$lambda_5$1 content5 = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$16;
        lambda_6 = new ComposableLambdaImpl(1054796317, content5, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content6 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$17;
        lambda_7 = new ComposableLambdaImpl(-901894383, content6, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content7 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$18;
        lambda_8 = new ComposableLambdaImpl(565144283, content7, false);
        ComposableSingletons$FeedContentKt$lambda_5$1 content8 = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$17;
        lambda_9 = new ComposableLambdaImpl(358967543, content8, false);
        // lambda_10 to lambda_13 fill in the lambda_5$1 suffixes $11 to $14. Across the class,
        // each lambda_5$1 suffix from $10 to $17 therefore appears exactly once.
        ComposableSingletons$FeedContentKt$lambda_5$1 content9 = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$11;
        lambda_10 = new ComposableLambdaImpl(932479569, content9, false);
        ComposableSingletons$FeedContentKt$lambda_5$1 content10 = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$12;
        lambda_11 = new ComposableLambdaImpl(1256738381, content10, false);
        ComposableSingletons$FeedContentKt$lambda_5$1 content11 = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$13;
        lambda_12 = new ComposableLambdaImpl(-493781977, content11, false);
        ComposableSingletons$FeedContentKt$lambda_5$1 content12 = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$14;
        lambda_13 = new ComposableLambdaImpl(-792266416, content12, false);
        // lambda_14 to lambda_16 use the lambda_1$1 suffixes $11 to $13. Together with the fields
        // above, each lambda_1$1 suffix from $11 to $18 is used exactly once, so no two fields in
        // this class share a body.
        ComposableSingletons$FeedContentKt$lambda_1$1 content13 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$11;
        lambda_14 = new ComposableLambdaImpl(458571932, content13, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content14 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$12;
        lambda_15 = new ComposableLambdaImpl(1842351045, content14, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content15 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$13;
        lambda_16 = new ComposableLambdaImpl(-1515367789, content15, false);
    }
}
