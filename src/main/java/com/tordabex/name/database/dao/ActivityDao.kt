/*
 * Declares the Room queries over the activities table. Inserts replace any row with the same
 * primary key, reads filter by user and by sync status, and two updates write a sync outcome back
 * to one row. List reads come either as one-shot suspend calls or as Flows that Room emits again
 * after writes to the table. A sync pass can pick PENDING rows oldest first, then record each
 * outcome with updateSyncResult or markSyncResult, after which the pending-count Flows emit again.
 */
package com.tordabex.name.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tordabex.name.database.entities.ActivityEntity
import kotlinx.coroutines.flow.Flow

/**
 * Workouts recorded on this device and those cached from the server. syncStatus is one of
 * PENDING, SYNCED, FAILED and REJECTED.
 */
@Dao
interface ActivityDao {
    /**
     * REPLACE deletes any stored row with the same primary key and inserts this entity, so every
     * column is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertActivity(activity: ActivityEntity)

    /**
     * Same statement and conflict rule as insertActivity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(activity: ActivityEntity)

    /**
     * Newest first. Room invalidates by table, so a write to another user's activity also makes
     * this Flow emit again.
     */
    @Query("SELECT * FROM activities WHERE userId = :userId ORDER BY timestamp DESC")
    fun getUserActivitiesFlow(userId: String): Flow<List<ActivityEntity>>

    /**
     * One-shot form of getUserActivitiesFlow, with the same filter and order.
     */
    @Query("SELECT * FROM activities WHERE userId = :userId ORDER BY timestamp DESC")
    suspend fun getUserActivities(userId: String): List<ActivityEntity>

    /**
     * status must equal the stored string exactly, for example "SYNCED". An unknown value yields
     * an empty list.
     */
    @Query("SELECT * FROM activities WHERE userId = :userId AND syncStatus = :status ORDER BY timestamp DESC")
    fun getActivitiesByStatusFlow(userId: String, status: String): Flow<List<ActivityEntity>>

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM activities WHERE id = :activityId")
    suspend fun getActivityById(activityId: String): ActivityEntity?

    @Query("SELECT * FROM activities WHERE userId = :userId AND timestamp >= :fromTimestamp AND timestamp <= :toTimestamp ORDER BY timestamp DESC")
    suspend fun getUserActivitiesInPeriod(userId: String, fromTimestamp: Long, toTimestamp: Long): List<ActivityEntity>

    /**
     * PENDING rows never attempted or last attempted at or before [lastAttemptThreshold], oldest
     * first.
     */
    @Query("SELECT * FROM activities WHERE userId = :userId AND syncStatus = 'PENDING' AND (lastSyncAttemptAt IS NULL OR lastSyncAttemptAt <= :lastAttemptThreshold) ORDER BY timestamp ASC LIMIT :limit")
    suspend fun getPendingActivitiesDueForSync(userId: String, lastAttemptThreshold: Long, limit: Int): List<ActivityEntity>

    /**
     * Unlike getPendingActivitiesDueForSync, this ignores lastSyncAttemptAt, so rows attempted
     * moments ago are returned as well.
     */
    @Query("SELECT * FROM activities WHERE userId = :userId AND syncStatus = 'PENDING' ORDER BY timestamp ASC LIMIT :limit")
    suspend fun getPendingActivities(userId: String, limit: Int): List<ActivityEntity>

    @Query("SELECT * FROM activities WHERE userId = :userId AND syncStatus = 'PENDING' ORDER BY timestamp DESC")
    fun observePending(userId: String): Flow<List<ActivityEntity>>

    /**
     * Only rows with a timestamp at or after since, newest first.
     */
    @Query("SELECT * FROM activities WHERE userId = :userId AND syncStatus = 'PENDING' AND timestamp >= :since ORDER BY timestamp DESC")
    fun getPending(userId: String, since: Long): Flow<List<ActivityEntity>>

    /** Rows the server has not accepted yet and that a sync will send again. */
    @Query("SELECT * FROM activities WHERE userId = :userId AND syncStatus IN ('PENDING', 'FAILED') ORDER BY timestamp DESC")
    fun observeReadyUnsent(userId: String): Flow<List<ActivityEntity>>

    /** A null [activityType] takes every type, a null [limit] every row. */
    @Query("SELECT * FROM activities WHERE userId = :userId AND syncStatus = 'SYNCED' AND (:activityType IS NULL OR activityType = :activityType) ORDER BY timestamp DESC LIMIT COALESCE(:limit, -1)")
    fun observeSynced(userId: String, activityType: String? = null, limit: Int? = null): Flow<List<ActivityEntity>>

    /**
     * The same count SQL as observePendingSyncCount and pendingCount. Each Flow emits 0 when the
     * user has no PENDING rows.
     */
    @Query("SELECT COUNT(*) FROM activities WHERE userId = :userId AND syncStatus = 'PENDING'")
    fun getPendingCountFlow(userId: String): Flow<Int>

    @Query("SELECT COUNT(*) FROM activities WHERE userId = :userId AND syncStatus = 'PENDING'")
    fun observePendingSyncCount(userId: String): Flow<Int>

    @Query("SELECT COUNT(*) FROM activities WHERE userId = :userId AND syncStatus = 'PENDING'")
    fun pendingCount(userId: String): Flow<Int>

    /** A null [xpAwarded] or [serverActivityId] keeps the stored value. */
    @Query("UPDATE activities SET syncStatus = :status, earnedXp = COALESCE(:xpAwarded, earnedXp), penaltyReason = :errorMessage, serverActivityId = COALESCE(:serverActivityId, serverActivityId) WHERE id = :id")
    suspend fun updateSyncResult(id: String, status: String, xpAwarded: Int?, errorMessage: String?, serverActivityId: String? = null)

    /**
     * Unlike updateSyncResult, this writes syncAttempts and lastSyncAttemptAt exactly as given and
     * leaves serverActivityId as stored. A null lastSyncAttemptAt makes the row due again for
     * getPendingActivitiesDueForSync. penaltyReason is always overwritten, and a null clears it.
     */
    @Query("UPDATE activities SET syncStatus = :status, earnedXp = COALESCE(:xpAwarded, earnedXp), penaltyReason = :penaltyReason, syncAttempts = :syncAttempts, lastSyncAttemptAt = :lastSyncAttemptAt WHERE id = :activityId")
    suspend fun markSyncResult(activityId: String, status: String, xpAwarded: Int?, penaltyReason: String?, syncAttempts: Int, lastSyncAttemptAt: Long?)

    /**
     * Removes every activity of the user whatever its syncStatus, so PENDING rows are removed too.
     * deleteActivitiesForUser runs the same statement.
     */
    @Query("DELETE FROM activities WHERE userId = :userId")
    suspend fun deleteUserActivities(userId: String)

    @Query("DELETE FROM activities WHERE userId = :userId")
    suspend fun deleteActivitiesForUser(userId: String)
}
