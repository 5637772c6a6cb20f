/*
 * Declares the Room queries over the quests table, plus default methods that replace a user's
 * whole quest list inside one transaction.
 */
package com.tordabex.name.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.tordabex.name.database.entities.QuestEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface QuestDao {

    /**
     * Newest first; status defaults to ACTIVE, and passing another status gives that status with
     * the same ordering.
     */
    @Query("SELECT * FROM quests WHERE userId = :userId AND status = :status ORDER BY createdAt DESC")
    suspend fun getActiveQuests(userId: String, status: String = "ACTIVE"): List<QuestEntity>

    /**
     * A quest that conflicts with an existing row is skipped, so the old row stays as it was.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertQuest(quest: QuestEntity)

    @Update
    suspend fun updateQuest(quest: QuestEntity)

    /**
     * The timer flag defaults to false, so a status change that leaves it out also stops the
     * quest's timer.
     */
    @Query("UPDATE quests SET status = :status, completedAt = :completedAt, isTimerActive = :isTimerActive WHERE questId = :questId")
    suspend fun updateQuestStatus(questId: String, status: String, completedAt: Long?, isTimerActive: Boolean = false)

    /**
     * Touches only this user's rows whose timer is on; other users' timers keep running.
     */
    @Query("UPDATE quests SET isTimerActive = false WHERE userId = :userId AND isTimerActive = true")
    suspend fun stopCurrentActiveTimers(userId: String)

    @Query("DELETE FROM quests WHERE questId = :questId")
    suspend fun deleteQuest(questId: String)

    @Query("DELETE FROM quests WHERE userId = :userId")
    suspend fun deleteUserQuests(userId: String)

    @Transaction
    suspend fun replaceUserQuests(userId: String, quests: List<QuestEntity>) {
        // Delete first, then insert one by one; inside the transaction a failure in any insert
        // also undoes the delete.
        deleteUserQuests(userId)
        quests.forEach { insertQuest(it) }
    }

    /** The quest list in the server's order. */
    @Query("SELECT * FROM quests WHERE userId = :userId ORDER BY listPosition ASC")
    fun getQuestsByUser(userId: String): Flow<List<QuestEntity>>

    /**
     * Same order as getQuestsByUser, read once and not observed.
     */
    @Query("SELECT * FROM quests WHERE userId = :userId ORDER BY listPosition ASC")
    suspend fun getQuestsByUserOnce(userId: String): List<QuestEntity>

    /**
     * Newest first, unlike the listPosition order of getQuestsByUser.
     */
    @Query("SELECT * FROM quests WHERE userId = :userId ORDER BY createdAt DESC")
    fun getUserQuestsFlow(userId: String): Flow<List<QuestEntity>>

    @Query("SELECT * FROM quests WHERE questId = :questId")
    suspend fun getQuestById(questId: String): QuestEntity?

    /** Quests stored as READY_TO_COMPLETE, the local name of the server's READY_TO_CLAIM. */
    @Query("SELECT COUNT(*) FROM quests WHERE userId = :userId AND status = 'READY_TO_COMPLETE'")
    fun observeReadyToClaimCount(userId: String): Flow<Int>

    /**
     * Each conflicting quest is skipped on its own; the rest of the list is still inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(quests: List<QuestEntity>)

    /**
     * The user's quests become exactly [quests] in one transaction. With duplicate ids only the
     * first copy is kept, as inserts ignore conflicts.
     */
    @Transaction
    suspend fun replaceWithReviveDedup(userId: String, quests: List<QuestEntity>) {
        deleteUserQuests(userId)
        insertAll(quests)
    }

    /**
     * Alias of deleteUserQuests; it opens no transaction of its own beyond that single delete.
     */
    suspend fun deleteQuestsForUser(userId: String) = deleteUserQuests(userId)
}
