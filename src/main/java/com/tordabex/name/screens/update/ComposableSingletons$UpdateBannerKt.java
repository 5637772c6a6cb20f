/*
 * Builds a single ComposableLambdaImpl with key -1383204181 in the static initializer, wrapping
 * the case-0 close-icon body, so every caller reuses that one object.
 */
package com.tordabex.name.screens.update;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$UpdateBannerKt {
    public static final ComposableLambdaImpl lambda_1;

    static {
        ComposableSingletons$UpdateBannerKt$lambda_1$1 content = ComposableSingletons$UpdateBannerKt$lambda_1$1.INSTANCE;
        lambda_1 = new ComposableLambdaImpl(-1383204181, content, false);
    }
}
