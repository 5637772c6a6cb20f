/*
 * Wraps each of the three shared bodies in a ComposableLambdaImpl under its own fixed integer key,
 * so callers get ready-made lambdas and do not build new ones.
 */
package com.tordabex.name.screens.activity;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$PlayHealthActivityScreenKt {
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(1919167852, ComposableSingletons$PlayHealthActivityScreenKt$lambda_1$1.INSTANCE, false);
    /**
     * lambda_2 gets INSTANCE$1, the label, and lambda_3 gets INSTANCE$2, the hint, so lambda
     * numbers follow the ids plus one.
     */
    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(-158537737, ComposableSingletons$PlayHealthActivityScreenKt$lambda_1$1.INSTANCE$1, false);
    public static final ComposableLambdaImpl lambda_3 = new ComposableLambdaImpl(1552113110, ComposableSingletons$PlayHealthActivityScreenKt$lambda_1$1.INSTANCE$2, false);
}
