/*
 * Prompts for notification permission in two checked phases. First it suspends in the reward view
 * model until a permission moment arrives, feeding it a flow that reports whether the lifecycle is
 * at least RESUMED. Then it makes the request inside withStateAtLeast(RESUMED).
 */
package com.tordabex.name.navigation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withStateAtLeast

import com.tordabex.name.notifications.NotificationPermissionRequester
import com.tordabex.name.rewards.RewardOverlayViewModel

import kotlinx.coroutines.flow.map

// Waits until reward overlays allow it, then asks for notification permission while the shell is resumed.
internal class MainAppPermissionPrompt(
    private val requester: NotificationPermissionRequester,
    private val owner: LifecycleOwner,
    private val model: RewardOverlayViewModel
) {
    suspend fun askPermission() {
        // Returns early if the requester says it will not ask here, so no time is spent waiting.
        if (!requester.willAskOnMainShell()) {
            return
        }
        model.awaitPermissionMoment(
            owner.lifecycle.currentStateFlow.map { it.isAtLeast(Lifecycle.State.RESUMED) },
            4000L,
            60000L
        )
        owner.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
            // Checked again because the wait above suspends, and the answer may have changed in
            // the meantime.
            if (!requester.willAskOnMainShell()) {
                return@withStateAtLeast
            }
            requester.request(false)
        }
    }
}
