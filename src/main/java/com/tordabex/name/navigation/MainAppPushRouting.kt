/*
 * Navigates only when the state shows a target and the tab graph is ready. getAndUpdate takes the
 * store's target and swaps in null atomically, so two concurrent runs cannot both navigate to the
 * same target.
 */
package com.tordabex.name.navigation

import androidx.compose.runtime.State

import com.tordabex.name.deeplink.PushTarget

import kotlinx.coroutines.flow.getAndUpdate

// Takes the pending push target once the graph is ready, clearing it before navigating.
internal class MainAppPushRouting(
    private val graphReady: Boolean,
    private val shellViewModel: MainShellViewModel,
    private val pendingPushTarget: State<PushTarget?>,
    private val pushNavigator: MainPushNavigator
) {
    suspend fun routePush() {
        val pending = pendingPushTarget.value
        if (pending != null && graphReady) {
            val target = shellViewModel.pendingNavigationStore._target.getAndUpdate { null }
            if (target != null) {
                navigate(target, pushNavigator)
            }
        }
    }
}
