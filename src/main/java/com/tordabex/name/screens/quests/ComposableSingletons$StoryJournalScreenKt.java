/*
 * Exposes two shared composable lambdas: id 4 of the receiver-less bodies, an icon, and id 3 of
 * the receiver-scoped bodies, a lazy-list text.
 */
package com.tordabex.name.screens.quests;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$StoryJournalScreenKt {
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(344944078, ComposableSingletons$QuestsScreenKt$lambda_3$1.INSTANCE$4, false);

    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(130012925, ComposableSingletons$JourneyPathKt$lambda_1$1.INSTANCE$3, false);
}
