package com.tordabex.name.domain.model

/** The signed-in user's leveling identity for the hero. */
data class HomeUser(
    val id: String,
    val username: String,
    val characterClass: String,
    val classSelected: Boolean,
    val level: Int,
    val xpCurrent: Int,
    val xpLevelStart: Int,
    val xpNextThreshold: Int,
    val loadout: HomeLoadout,
)
