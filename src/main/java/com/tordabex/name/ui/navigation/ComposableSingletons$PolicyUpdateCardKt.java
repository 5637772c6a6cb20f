/*
 * Builds three composable lambdas once, when the class loads, each wrapping a shared Function2
 * singleton. Call sites therefore reuse the same lambda objects on every composition.
 */
package com.tordabex.name.ui.navigation;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$PolicyUpdateCardKt {
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(1144412022, FabAutoHideKt$fabAutoHide$1.INSTANCE$1, false);
    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(-411644513, FabAutoHideKt$fabAutoHide$1.INSTANCE$2, false);
    /**
     * Wraps the close-icon body defined alongside this class.
     */
    public static final ComposableLambdaImpl lambda_3 = new ComposableLambdaImpl(-363717584, ComposableSingletons$PolicyUpdateCardKt$lambda_3$1.INSTANCE, false);
}
