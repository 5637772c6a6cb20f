/*
 * Holds one shared ComposableLambdaImpl, created once at class load. It wraps the DRAG_HANDLE body
 * from the achievements-screen lambda class with a fixed integer key and a false flag.
 */
package com.tordabex.name.screens.achievements;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$AchievementDetailSheetKt {
    public static final ComposableLambdaImpl lambda_1;

    static {
        ComposableSingletons$AchievementsScreenKt$lambda_1$1 dragHandle = ComposableSingletons$AchievementsScreenKt$lambda_1$1.DRAG_HANDLE;
        lambda_1 = new ComposableLambdaImpl(2104347216, dragHandle, false);
    }
}
