/*
 * Holds one shared composable wrapper around the singleton lambda that shows the achievements
 * screen for a navigation entry.
 */
package com.tordabex.name.navigation;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$MainNavGraphKt {
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(847444474, ComposableSingletons$MainNavGraphKt$lambda_1$1.INSTANCE, false);
}
