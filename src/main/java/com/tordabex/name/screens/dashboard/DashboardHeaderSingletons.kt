/*
 * Keeps one composable wrapper around DashboardHeaderLambda.INSTANCE, so the settings icon body is
 * shared rather than rebuilt per use.
 */
package com.tordabex.name.screens.dashboard

import androidx.compose.runtime.internal.ComposableLambdaImpl

object DashboardHeaderSingletons {
    @JvmField
    val settingsIcon =
        ComposableLambdaImpl(-2052613260, DashboardHeaderLambda.INSTANCE, false)
}
