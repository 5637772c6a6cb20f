package com.tordabex.name.sync

import com.tordabex.name.data.remote.dto.UserStateDto
import com.tordabex.name.domain.model.Achievement
import com.tordabex.name.domain.model.EnergySnapshot
import com.tordabex.name.domain.model.User

/**
 * Writes the user state that the server sends back (level, XP, stats, daily limits, energy and
 * new achievements) into the local database.
 */
interface UserStateSynchronizer {
    suspend fun updateUserState(appUser: User)

    suspend fun updateUserStateFromDto(dto: UserStateDto)

    suspend fun updateEnergy(userId: String, energy: EnergySnapshot)

    suspend fun storedLevel(userId: String): Int?

    suspend fun handleNewAchievements(achievements: List<Achievement>)
}
