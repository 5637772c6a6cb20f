/*
 * Wraps ActiveQuestsSectionLambda.SPACER_INSTANCE, the classId 1 spacer body, once under a fixed
 * key for shared reuse.
 */
package com.tordabex.name.screens.dashboard

import androidx.compose.runtime.internal.ComposableLambdaImpl

object PlayHealthDashboardSingletons {
    @JvmField
    val itemSpacer = ComposableLambdaImpl(
        801821632,
        ActiveQuestsSectionLambda.SPACER_INSTANCE,
        false,
    )
}
