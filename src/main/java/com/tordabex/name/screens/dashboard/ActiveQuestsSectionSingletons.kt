/*
 * Wraps ActiveQuestsSectionLambda.INSTANCE once under a fixed key, so every reader shares the same
 * label-and-chevron body.
 */
package com.tordabex.name.screens.dashboard

import androidx.compose.runtime.internal.ComposableLambdaImpl

object ActiveQuestsSectionSingletons {
    @JvmField
    val textButtonContent = ComposableLambdaImpl(1025486288, ActiveQuestsSectionLambda.INSTANCE, false)
}
