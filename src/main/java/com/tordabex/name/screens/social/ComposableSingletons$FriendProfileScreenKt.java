/*
 * Holds six composable lambdas that are built once when the class is initialized. Each one pairs a
 * singleton body from the FeedContent lambda classes with its own integer key in a
 * ComposableLambdaImpl. Because the fields are static finals, every read of a field returns the
 * same object.
 */
package com.tordabex.name.screens.social;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$FriendProfileScreenKt {
    public static final ComposableLambdaImpl lambda_1;
    public static final ComposableLambdaImpl lambda_2;
    public static final ComposableLambdaImpl lambda_3;
    public static final ComposableLambdaImpl lambda_4;
    public static final ComposableLambdaImpl lambda_5;
    public static final ComposableLambdaImpl lambda_6;

    static {
        // The static block sets each field exactly once. The first four fields wrap the lambda_5$1
        // instances with suffixes $6 to $9, and the last two wrap the lambda_1$1 instances with
        // suffixes $6 and $7, so changing what a field draws means editing those classes.
        ComposableSingletons$FeedContentKt$lambda_5$1 content = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$6;
        lambda_1 = new ComposableLambdaImpl(-988764334, content, false);
        ComposableSingletons$FeedContentKt$lambda_5$1 content1 = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$7;
        lambda_2 = new ComposableLambdaImpl(-1254106952, content1, false);
        ComposableSingletons$FeedContentKt$lambda_5$1 content2 = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$8;
        lambda_3 = new ComposableLambdaImpl(2008836783, content2, false);
        ComposableSingletons$FeedContentKt$lambda_5$1 content3 = ComposableSingletons$FeedContentKt$lambda_5$1.INSTANCE$9;
        lambda_4 = new ComposableLambdaImpl(1870051376, content3, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content4 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$6;
        lambda_5 = new ComposableLambdaImpl(-2031397121, content4, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content5 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$7;
        lambda_6 = new ComposableLambdaImpl(215516132, content5, false);
    }
}
