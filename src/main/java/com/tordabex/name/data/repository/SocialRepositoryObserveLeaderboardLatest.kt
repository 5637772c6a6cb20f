package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.api.LeaderboardDto
import com.tordabex.name.domain.model.LeaderboardWindow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// Without a user id the leaderboard is emitted as null.
private suspend fun FlowCollector<LeaderboardDto?>.observeLeaderboardLatest(
    repository: SocialRepository,
    userId: String?,
    period: LeaderboardWindow
) = emitAll(
    userId?.let { id ->
        repository.snapshots.observe(
            id,
            SocialRepository.leaderboardKey(period),
            LeaderboardDto::class.java
        )
    } ?: flowOf(null)
)
