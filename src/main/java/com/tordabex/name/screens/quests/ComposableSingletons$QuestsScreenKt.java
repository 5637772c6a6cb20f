/*
 * Keeps five shared composable lambdas for the quests screen, each wrapping one shared instance
 * from the two lambda classes. The first two wrap ids 1 and 2 of the receiver-scoped bodies: the
 * empty-state item and the DailyDoneRow item. The other three wrap ids 0, 2 and 3 of the
 * receiver-less bodies.
 */
package com.tordabex.name.screens.quests;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$QuestsScreenKt {
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(-1596103134, ComposableSingletons$JourneyPathKt$lambda_1$1.INSTANCE$1, false);

    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(1002008196, ComposableSingletons$JourneyPathKt$lambda_1$1.INSTANCE$2, false);

    public static final ComposableLambdaImpl lambda_3 = new ComposableLambdaImpl(-2060236558, ComposableSingletons$QuestsScreenKt$lambda_3$1.INSTANCE, false);

    public static final ComposableLambdaImpl lambda_4 = new ComposableLambdaImpl(787069260, ComposableSingletons$QuestsScreenKt$lambda_3$1.INSTANCE$2, false);

    public static final ComposableLambdaImpl lambda_5 = new ComposableLambdaImpl(2130681833, ComposableSingletons$QuestsScreenKt$lambda_3$1.INSTANCE$3, false);
}
