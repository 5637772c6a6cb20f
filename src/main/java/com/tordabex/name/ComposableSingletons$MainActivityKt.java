/*
 * Holds the single composable lambda wrapper, under a fixed key, that runs the root content.
 */
package com.tordabex.name;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$MainActivityKt {

   public static final ComposableLambdaImpl lambda_1 =
      new ComposableLambdaImpl(
         -734126342,
         ComposableSingletons$MainActivityKt$lambda_1$1.INSTANCE,
         false);
}
