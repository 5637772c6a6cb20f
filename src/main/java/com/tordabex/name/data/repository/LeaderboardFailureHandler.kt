package com.tordabex.name.data.repository

import android.util.Log

import com.tordabex.name.domain.model.FriendsLeaderboard

import kotlinx.coroutines.flow.FlowCollector

private class LeaderboardFailureHandler {
    /**
     * Logs the error, then emits null so collectors get no leaderboard instead of the exception.
     */
    suspend operator fun invoke(collector: FlowCollector<FriendsLeaderboard?>, e: Throwable) {
        Log.w("SocialRepository", "Failed to read friends leaderboard", e)
        val invoke = (null as FriendsLeaderboard?)
        collector.emit(invoke)
    }
}
