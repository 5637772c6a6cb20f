/*
 * Holds one shared ComposableLambdaImpl, created once at class load. It wraps the CLOSE_ICON body
 * with a fixed integer key and a false flag.
 */
package com.tordabex.name.screens.achievements;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$AchievementsScreenKt {
    public static final ComposableLambdaImpl lambda_1;

    static {
        ComposableSingletons$AchievementsScreenKt$lambda_1$1 closeIcon = ComposableSingletons$AchievementsScreenKt$lambda_1$1.CLOSE_ICON;
        lambda_1 = new ComposableLambdaImpl(86985887, closeIcon, false);
    }
}
