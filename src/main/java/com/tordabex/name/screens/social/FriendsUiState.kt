/*
 * An immutable snapshot of all that the friends screen draws: the segment, load and network flags,
 * the friend code, request lists, the leaderboard window and rows, and busy flags for each action.
 */
package com.tordabex.name.screens.social

import com.tordabex.name.domain.model.LeaderboardWindow

/**
 * consentGranted is a nullable Boolean, so it has three states. A separate busy flag for consent,
 * code and decline-all lets each control be disabled on its own.
 */
data class FriendsUiState(
    val segment: FriendsSegment,
    val loading: Boolean,
    val refreshing: Boolean,
    val offline: Boolean,
    val loadError: String?,
    val consentGranted: Boolean?,
    val codeDisplay: String?,
    val code: String?,
    val friendsCount: Int,
    val maxFriends: Int,
    val incoming: List<RequestRowUi>,
    val outgoing: List<RequestRowUi>,
    val period: LeaderboardWindow,
    val leaderboard: List<LeaderboardRowUi>,
    val leaderboardLoading: Boolean,
    val leaderboardError: String?,
    val consentPrompt: ConsentPrompt.Accept?,
    val consentBusy: Boolean,
    val codeBusy: Boolean,
    val declineAllBusy: Boolean,
)
