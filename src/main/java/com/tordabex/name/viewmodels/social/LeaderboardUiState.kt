package com.tordabex.name.viewmodels.social

import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.data.LeaderboardPeriod

/**
 * UI состояние для экрана рейтинга
 */
data class LeaderboardUiState(
    val period: LeaderboardPeriod,
    val entries: List<LeaderboardEntry>,
    val isLoading: Boolean,
    val error: String?,
    val currentUsername: String?,
    val isParticipating: Boolean
)
