package com.tordabex.name.screens.quests

import androidx.compose.material3.pulltorefresh.PullToRefreshState

private class PullRefreshJob(
    private val onPullRefresh: suspend () -> Unit,
    private val pullState: PullToRefreshState
) {

    /**
     * A failure in onPullRefresh still reaches the caller after the indicator is ended.
     */
    suspend fun run() {
        try {
            onPullRefresh()
        } finally {
            // End the refresh even when the refresh call fails or is cancelled.
            pullState.endRefresh()
        }
    }
}
