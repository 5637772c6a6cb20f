package com.tordabex.name.domain.model

import com.tordabex.name.data.AvatarClass

/** Player info for the profile card. */
data class PlayerCard(
    val userId: String,
    val username: String,
    val characterClass: AvatarClass,
    val level: Int?,
    val loadout: Loadout = Loadout.EMPTY,
)
