/*
 * Exposes one shared composable lambda that wraps id 1 of the receiver-less bodies, which draws
 * the MathKt.getArrowBack() icon.
 */
package com.tordabex.name.screens.quests;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$QuestDetailScreenKt {
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(168552108, ComposableSingletons$QuestsScreenKt$lambda_3$1.INSTANCE$1, false);
}
