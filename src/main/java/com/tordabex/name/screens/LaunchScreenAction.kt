/*
 * Runs one of several state-then-callback actions chosen by classId. Id 1 acts as a one-shot guard
 * that fires onAction only on the first call. Ids 2 to 6 clear the state before calling onAction,
 * and any other id clears it through setLeaderboardVisible.
 */
package com.tordabex.name.screens

import androidx.compose.runtime.MutableState
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.screens.social.FeedMenuSize
import com.tordabex.name.screens.social.setLeaderboardVisible

class LaunchScreenAction(
    private val onAction: () -> Unit,
    private val state: MutableState<Any?>,
    private val classId: Int
) : () -> Unit {
    // classId selects which of the merged actions runs
    override fun invoke() {
        when (classId) {
            1 -> {
                // For id 1 the state must hold a non-null Boolean, or the cast throws; once it is
                // true, later calls do nothing.
                if (!(state.value as Boolean)) {
                    state.value = true
                    onAction()
                }
            }
            2 -> {
                state.value = false
                onAction()
            }
            3 -> {
                FeedMenuSize
                state.value = false
                onAction()
            }
            4 -> {
                state.value = false
                onAction()
            }
            5 -> {
                state.value = false
                onAction()
            }
            6 -> {
                state.value = false
                onAction()
            }
            else -> {
                // Any id outside 1 to 6, including 0 or negatives, lands here.
                state.setLeaderboardVisible(false)
                onAction()
            }
        }
    }
}
