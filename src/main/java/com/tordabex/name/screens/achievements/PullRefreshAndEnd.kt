package com.tordabex.name.screens.achievements

import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl

suspend fun pullRefreshAndEnd(
    onPullRefresh: suspend () -> Unit,
    state: PullToRefreshStateImpl,
) {
    try {
        onPullRefresh()
    } finally {
        state.endRefresh()
    }
}
