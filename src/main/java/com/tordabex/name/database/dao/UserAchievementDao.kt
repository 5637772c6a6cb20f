/*
 * Declares the Room reads and writes over user_achievements, each scoped by userId. Inserts
 * replace conflicting rows, the observe methods return flows that emit again on table changes, and
 * the default methods either forward to a query under another name or, in replaceAll, swap the
 * user's rows inside one transaction.
 */
package com.tordabex.name.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.tordabex.name.database.entities.UserAchievementEntity
import kotlinx.coroutines.flow.Flow

/**
 * The user's achievements as last fetched, with isNew marking unlocks not yet seen.
 */
@Dao
interface UserAchievementDao {
    /**
     * REPLACE means a row that conflicts with an existing one overwrites it, including its isNew
     * flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(achievement: UserAchievementEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(achievements: List<UserAchievementEntity>)

    @Query("SELECT * FROM user_achievements WHERE userId = :userId ORDER BY sortOrder ASC")
    fun observeAll(userId: String): Flow<List<UserAchievementEntity>>

    @Query("SELECT * FROM user_achievements WHERE userId = :userId ORDER BY sortOrder ASC")
    suspend fun getAllByUserId(userId: String): List<UserAchievementEntity>

    @Query("SELECT * FROM user_achievements WHERE userId = :userId AND achievementId = :achievementId LIMIT 1")
    suspend fun getByUserAndAchievement(userId: String, achievementId: String): UserAchievementEntity?

    @Query("SELECT * FROM user_achievements WHERE userId = :userId AND isUnlocked = 1 ORDER BY unlockedAt DESC LIMIT :limit")
    fun observeRecent(limit: Int, userId: String): Flow<List<UserAchievementEntity>>

    /**
     * Unlocked and not yet marked seen; markSeen and the mark-all methods clear isNew and so drop
     * rows from this list.
     */
    @Query("SELECT * FROM user_achievements WHERE userId = :userId AND isUnlocked = 1 AND isNew = 1")
    fun observeUnseen(userId: String): Flow<List<UserAchievementEntity>>

    @Query("SELECT COUNT(*) FROM user_achievements WHERE userId = :userId")
    fun observeCount(userId: String): Flow<Int>

    @Query("SELECT COUNT(*) FROM user_achievements WHERE userId = :userId AND isUnlocked = 1")
    fun observeUnlockedCount(userId: String): Flow<Int>

    /**
     * Takes the id list before the user id; an empty list gives IN (), which matches no row.
     */
    @Query("UPDATE user_achievements SET isNew = 0 WHERE userId = :userId AND achievementId IN (:achievementIds)")
    suspend fun markSeen(achievementIds: List<String>, userId: String)

    @Query("UPDATE user_achievements SET isNew = 0 WHERE userId = :userId")
    suspend fun markAllSeenLocal(userId: String)

    @Query("DELETE FROM user_achievements WHERE userId = :userId")
    suspend fun deleteAllUserAchievements(userId: String)

    fun getUserAchievementsFlow(userId: String): Flow<List<UserAchievementEntity>> = observeAll(userId)

    /**
     * Puts userId first and swaps the arguments into markSeen's order.
     */
    suspend fun markRowsSeen(userId: String, achievementIds: List<String>) = markSeen(achievementIds, userId)

    suspend fun markAllSeen(userId: String) = markAllSeenLocal(userId)

    /**
     * Same as markAllSeen; both run only the local UPDATE.
     */
    suspend fun markAllSeenLocally(userId: String) = markAllSeenLocal(userId)

    /** The user's rows become exactly [achievements]. */
    @Transaction
    suspend fun replaceAll(userId: String, achievements: List<UserAchievementEntity>) {
        // With REPLACE, duplicate ids in the list keep the last copy, unlike QuestDao's
        // IGNORE-based replace, which keeps the first.
        deleteAllUserAchievements(userId)
        insertAll(achievements)
    }
}
