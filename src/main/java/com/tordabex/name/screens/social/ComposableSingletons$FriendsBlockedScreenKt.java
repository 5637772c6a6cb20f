/*
 * Builds one composable lambda at class initialization, wrapping the lambda_1$1 instance with
 * suffix $8 under a fixed integer key so callers always get the same object.
 */
package com.tordabex.name.screens.social;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$FriendsBlockedScreenKt {
    public static final ComposableLambdaImpl lambda_1;

    static {
        ComposableSingletons$FeedContentKt$lambda_1$1 content = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$8;
        lambda_1 = new ComposableLambdaImpl(-1036199988, content, false);
    }
}
