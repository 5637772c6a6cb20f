/*
 * Carries one leaderboard row's values for display, with the score already formatted as text.
 */
package com.tordabex.name.screens.social

import com.tordabex.name.data.AvatarClass
import com.tordabex.name.domain.model.Loadout

/**
 * Level and subtitle may be null; data-class equality compares all nine fields.
 */
data class LeaderboardRowUi(
    val rank: Int,
    val userId: String,
    val username: String,
    val avatarClass: AvatarClass,
    val level: Int?,
    val subtitle: String?,
    val loadout: Loadout,
    val scoreText: String,
    val isMe: Boolean
)
