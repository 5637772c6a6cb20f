package com.tordabex.name.screens.social

import com.tordabex.name.data.AvatarClass
import com.tordabex.name.domain.model.Loadout
import com.tordabex.name.domain.model.StatValues

/**
 * Profile data shown for a friend.
 */
data class FriendProfileUi(
    val userId: String,
    val username: String,
    val avatarClass: AvatarClass,
    val className: String?,
    val level: Int?,
    val loadout: Loadout,
    val levelProgress: Float,
    val xpText: String,
    val xpFacts: String,
    val facts: List<String>,
    val stats: StatValues,
    val showcaseVisible: Boolean,
    val showcaseHeader: String?,
    val showcase: List<ShowcaseEntryUi>,
)
