/*
 * Builds a single ComposableLambdaImpl with key 921868843 at class load, wrapping INSTANCE$1,
 * which draws the sheet drag handle, for shared reuse.
 */
package com.tordabex.name.screens.update;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$UpdateRequiredSheetKt {
    public static final ComposableLambdaImpl lambda_1;

    static {
        ComposableSingletons$UpdateBannerKt$lambda_1$1 content = ComposableSingletons$UpdateBannerKt$lambda_1$1.INSTANCE$1;
        lambda_1 = new ComposableLambdaImpl(921868843, content, false);
    }
}
