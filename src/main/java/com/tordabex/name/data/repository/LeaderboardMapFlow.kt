package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.SocialMapper
import com.tordabex.name.data.remote.api.LeaderboardDto
import com.tordabex.name.domain.model.FriendsLeaderboard
import com.tordabex.name.domain.model.LeaderboardWindow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only the Stored class is checked at runtime, not its type argument. A non-Stored element throws
 * ClassCastException.
 */
private class LeaderboardMapFlow(private val upstream: Flow<Any?>, private val window: LeaderboardWindow) : Flow<FriendsLeaderboard?> {
    override suspend fun collect(collector: FlowCollector<FriendsLeaderboard?>) {
        upstream.collect({ value ->
            @Suppress("UNCHECKED_CAST")
            val leaderboard: Stored<LeaderboardDto>? = value as Stored<LeaderboardDto>?
            val safeLeaderboard = leaderboard?.value
            // A null element or a null value emits null instead of being dropped, so collectors
            // see the leaderboard disappear.
            val result = if (leaderboard != null && safeLeaderboard != null) SocialMapper.leaderboard(safeLeaderboard, window) else null
            collector.emit(result)
        })
    }
}
