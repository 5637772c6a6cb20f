/*
 * Runs the refresh callback, then ends the indicator. The finally block still ends it if the
 * callback throws or is cancelled.
 */
package com.tordabex.name.screens.achievements

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun pullRefreshAndEnd(
    onPullRefresh: suspend () -> Unit,
    state: PullToRefreshState,
) {
    try {
        onPullRefresh()
    } finally {
        state.endRefresh()
    }
}
