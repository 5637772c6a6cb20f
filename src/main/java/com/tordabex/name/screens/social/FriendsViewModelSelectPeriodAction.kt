package com.tordabex.name.screens.social

/**
     * Reloads the leaderboard for the selected window.
     */
    suspend fun FriendsViewModel.selectPeriodAction() {
        // Not forced. It reads the window from status.period, which must already hold the new
        // selection.
        loadLeaderboard(force = false)
    }
