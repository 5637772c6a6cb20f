/*
 * Carries a user's level, XP totals, avatar and energy, where the energy snapshot, its update time
 * and the time zone may each be null.
 */
package com.tordabex.name.domain.model

import com.tordabex.name.data.Avatar

data class HomeLocalUser(
    val uid: String,
    val username: String,
    val level: Int,
    val totalXp: Int,
    val xpForNextLevel: Int,
    val avatar: Avatar,
    val energy: EnergySnapshot?,
    val energyUpdatedAt: Long?,
    val timeZone: String? = null
)
