package com.tordabex.name.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tordabex.name.database.entities.PendingAckEntity

@Dao
interface PendingAckDao {
    /**
     * Enqueue an ACK. Replace-on-conflict: re-enqueueing the same ID
     * overwrites the row, including its `attempts` count, so the caller
     * should pass the existing attempts value to preserve retry history.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun enqueue(ack: PendingAckEntity)

    /**
     * Callers that omit limit get at most 1000 rows, oldest createdAt first.
     */
    @Query("SELECT * FROM pending_acks WHERE userId = :userId AND kind = :kind ORDER BY createdAt ASC LIMIT :limit")
    suspend fun due(userId: String, kind: String, limit: Int = 1000): List<PendingAckEntity>

    @Query("DELETE FROM pending_acks WHERE id IN (:ids)")
    suspend fun delete(ids: List<String>)

    /**
     * An id listed twice is incremented only once, since IN matches each row a single time.
     */
    @Query("UPDATE pending_acks SET attempts = attempts + 1 WHERE id IN (:ids)")
    suspend fun bumpAttempts(ids: List<String>)

    /**
     * A row is deleted once attempts reaches maxAttempts, not only after it passes it.
     */
    @Query("DELETE FROM pending_acks WHERE attempts >= :maxAttempts")
    suspend fun dropExhausted(maxAttempts: Int)

    /** Same as [enqueue]: the row id is derived from (userId, kind, ref), so a repeat replaces it. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(ack: PendingAckEntity)

    /** Same as [bumpAttempts]. */
    @Query("UPDATE pending_acks SET attempts = attempts + 1 WHERE id IN (:ids)")
    suspend fun markRetry(ids: List<String>)

    /** Deletes the user's rows that reached 20 attempts (PendingAckRepository.MAX_ATTEMPTS). */
    @Query("DELETE FROM pending_acks WHERE userId = :userId AND attempts >= 20")
    suspend fun prune(userId: String)
}
