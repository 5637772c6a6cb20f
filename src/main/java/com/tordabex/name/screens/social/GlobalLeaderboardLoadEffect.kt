/*
 * Loads the leaderboard for the current period unless a load is already running.
 */
package com.tordabex.name.screens.social

import com.tordabex.name.viewmodels.social.LeaderboardViewModel

suspend fun GlobalLeaderboardLoadEffect(viewModel: LeaderboardViewModel) {
    if (!viewModel.state.value.isLoading) {
        viewModel.load(viewModel.state.value.period)
    }
}
