/*
 * Builds two composable lambdas once at class initialization. Each wraps a lambda_1$1 singleton,
 * with suffixes $9 and $10, under its own integer key, so every read of a field returns the same
 * object.
 */
package com.tordabex.name.screens.social;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$FriendsPrivacyScreenKt {
    public static final ComposableLambdaImpl lambda_1;
    public static final ComposableLambdaImpl lambda_2;

    static {
        ComposableSingletons$FeedContentKt$lambda_1$1 content = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$9;
        lambda_1 = new ComposableLambdaImpl(-1156124326, content, false);
        ComposableSingletons$FeedContentKt$lambda_1$1 content1 = ComposableSingletons$FeedContentKt$lambda_1$1.INSTANCE$10;
        lambda_2 = new ComposableLambdaImpl(161229059, content1, false);
    }
}
