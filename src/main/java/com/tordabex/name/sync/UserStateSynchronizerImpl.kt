/*
 * Writes server-reported user state, energy and newly unlocked achievements into local storage.
 * Both state-update methods hand level, XP, stats and daily limits to the repository and record
 * the user's id in currentUserId. handleNewAchievements reads that id, so it saves nothing until
 * one of those updates has run at least once. Every method catches exceptions and only logs them,
 * so callers never see a failure; storedLevel reports failure as null.
 */
package com.tordabex.name.sync

import android.util.Log
import com.tordabex.name.data.remote.dto.UserStateDto
import com.tordabex.name.database.dao.UserAchievementDao
import com.tordabex.name.database.dao.UserDao
import com.tordabex.name.database.entities.UserAchievementEntity
import com.tordabex.name.domain.model.Achievement
import com.tordabex.name.domain.model.EnergySnapshot
import com.tordabex.name.domain.model.User
import com.tordabex.name.repository.UserRepository

class UserStateSynchronizerImpl(
    private val userRepository: UserRepository,
    private val userAchievementDao: UserAchievementDao,
    private val userDao: UserDao
) : UserStateSynchronizer {
    /**
     * Currently active user ID, used when saving achievements.
     */
    var currentUserId: String? = null

    override suspend fun updateUserState(appUser: User) {
        try {
            Log.d("UserStateSynchronizer", "Updating user state: level=${appUser.level}, xp=${appUser.xp.current}")
            
            // Store userId for achievement saving
            currentUserId = appUser.id
            
            // currentUserId is assigned before this call, so even if the repository update throws,
            // later achievement saves still go to this user.
            userRepository.updateUserFromServerState(
                userId = appUser.id,
                serverLevel = appUser.level,
                serverXp = appUser.xp.current,
                serverXpForNextLevel = appUser.xp.nextLevelThreshold,
                strength = appUser.stats.strength,
                endurance = appUser.stats.endurance,
                flexibility = appUser.stats.flexibility,
                focus = appUser.stats.focus,
                agility = appUser.stats.agility,
                dailyXpAccumulated = appUser.limits.dailyXpAccumulated,
                dailyXpCap = appUser.limits.dailyXpCap,
                activitiesToday = appUser.limits.activitiesToday
            )
            
            Log.d("UserStateSynchronizer", "User state updated successfully")
        } catch (e: Exception) {
            Log.e("UserStateSynchronizer", "Failed to update user state", e)
        }
    }

    override suspend fun updateUserStateFromDto(dto: UserStateDto) {
        try {
            Log.d("UserStateSynchronizer", "Updating user state from DTO: level=${dto.level}, xp=${dto.xp.current}")
            
            // Store userId for achievement saving
            currentUserId = dto.id
            
            // The DTO carries stats as strings; each one that doesn't parse falls back to 10.0 on
            // its own, e.g. strength "12.5" gives 12.5 while an empty or "abc" value gives 10.0.
            userRepository.updateUserFromServerState(
                userId = dto.id,
                serverLevel = dto.level,
                serverXp = dto.xp.current,
                serverXpForNextLevel = dto.xp.nextLevelThreshold,
                strength = dto.stats.strength.toDoubleOrNull() ?: 10.0,
                endurance = dto.stats.endurance.toDoubleOrNull() ?: 10.0,
                flexibility = dto.stats.flexibility.toDoubleOrNull() ?: 10.0,
                focus = dto.stats.focus.toDoubleOrNull() ?: 10.0,
                agility = dto.stats.agility.toDoubleOrNull() ?: 10.0,
                dailyXpAccumulated = dto.limits.dailyXpAccumulated,
                dailyXpCap = dto.limits.dailyXpCap,
                activitiesToday = dto.limits.activitiesToday
            )
            
            Log.d("UserStateSynchronizer", "User state updated from DTO successfully")
        } catch (e: Exception) {
            Log.e("UserStateSynchronizer", "Failed to update user state from DTO", e)
        }
    }

    override suspend fun updateEnergy(userId: String, energy: EnergySnapshot) {
        try {
            // A null resetsAt is stored as null rather than converted, and updatedAt is stamped
            // from the device clock, not from the server snapshot.
            userDao.updateEnergy(
                max = energy.max,
                spent = energy.spentToday,
                remaining = energy.remaining,
                resetsAt = energy.resetsAt?.toEpochMilli(),
                updatedAt = System.currentTimeMillis(),
                userId = userId
            )
        } catch (e: Exception) {
            Log.e("UserStateSynchronizer", "Failed to update energy", e)
        }
    }

    override suspend fun storedLevel(userId: String): Int? {
        return try {
            // Any exception from the DAO becomes null, so to the caller a read failure looks the
            // same as a null level returned by the DAO.
            userDao.getLevel(userId)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Save newly unlocked achievements to Room.
     *
     * @param achievements List of achievements that were just unlocked.
     */
    override suspend fun handleNewAchievements(achievements: List<Achievement>) {
        // An empty list returns before the userId check, so it never logs the missing-user
        // warning.
        if (achievements.isEmpty()) return

        // The property is copied into a local once, so the null check smart-casts and the whole
        // loop uses one id even if an update changes currentUserId meanwhile.
        val userId = currentUserId
        if (userId == null) {
            Log.w("UserStateSynchronizer", "Cannot save achievements: userId is null")
            return
        }

        Log.d("UserStateSynchronizer", "New achievements unlocked: ${achievements.map { it.title }}")

        // Each achievement has its own try block, so one failed lookup or insert is logged and the
        // rest are still saved.
        achievements.forEach { achievement ->
            try {
                val now = System.currentTimeMillis()
                val existing = userAchievementDao.getByUserAndAchievement(userId, achievement.id)

                // An existing row is forced to unlocked with progress equal to its target, raised
                // to at least 1 (target 0 gives progress 1). An earlier unlockedAt and
                // unlockSource are kept. isNew becomes true only when the row wasn't unlocked
                // before.
                val entity = if (existing != null) {
                    existing.copy(
                        progress = existing.target.coerceAtLeast(1),
                        isUnlocked = true,
                        unlockedAt = existing.unlockedAt ?: now,
                        // Keep the "new" flag of an already unlocked achievement
                        isNew = if (existing.isUnlocked) existing.isNew else true,
                        unlockSource = existing.unlockSource ?: "LIVE",
                    )
                } else {
                    // A targetValue of 0 or below becomes 1, so progress equals target and the new
                    // row reads as complete. The id joins user and achievement ids with an
                    // underscore, e.g. "u1_a7".
                    val target = achievement.targetValue.coerceAtLeast(1)
                    UserAchievementEntity(
                        id = "${userId}_${achievement.id}",
                        userId = userId,
                        achievementId = achievement.id,
                        progress = target,
                        target = target,
                        isUnlocked = true,
                        unlockedAt = now,
                        createdAt = now,
                        title = achievement.title,
                        description = achievement.description,
                        rarity = achievement.rarity,
                        iconUrl = achievement.iconUrl,
                        isNew = true,
                        unlockSource = "LIVE",
                    )
                }

                // New and existing rows both go through insert; both carry the same id and
                // user/achievement pair as the stored row.
                userAchievementDao.insert(entity)
                Log.i("UserStateSynchronizer", "Achievement saved to Room: ${achievement.title} (${achievement.id})")
            } catch (e: Exception) {
                Log.e("UserStateSynchronizer", "Failed to save achievement: ${achievement.id}", e)
            }
        }
    }
}
