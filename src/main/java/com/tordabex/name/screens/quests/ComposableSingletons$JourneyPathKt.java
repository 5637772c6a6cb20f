/*
 * Exposes one shared composable lambda that wraps id 0 of the receiver-scoped bodies, which draws
 * the green button label.
 */
package com.tordabex.name.screens.quests;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$JourneyPathKt {
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(-134843797, ComposableSingletons$JourneyPathKt$lambda_1$1.INSTANCE, false);
}
