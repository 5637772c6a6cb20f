package com.tordabex.name.domain.model

import com.tordabex.name.data.AvatarClass

/**
 * Snapshot de profil côté serveur.
 */
data class ServerProfile(
    val userId: String,
    val username: String,
    val characterClass: AvatarClass,
    val classSelected: Boolean,
    val level: Int,
    val xpCurrent: Int,
    val xpNextLevel: Int,
    val stats: StatValues,
    val body: BodyValues,
    val bodyRules: BodyRules,
    val loadout: Loadout,
    val energy: EnergySnapshot?,
    /** Horodatage du dernier fetch ; 0 par défaut. */
    val fetchedAt: Long = 0L
)
