/*
 * Suspends while passing each leaderboard message to a FriendsScreenToastCollector made with
 * context and 3, until collection ends or is cancelled.
 */
package com.tordabex.name.screens.social

import android.content.Context

import com.tordabex.name.viewmodels.social.LeaderboardViewModel

suspend fun collectLeaderboardMessages(model: LeaderboardViewModel, context: Context) {
    model.messages.collect(FriendsScreenToastCollector(context, 3))
}
