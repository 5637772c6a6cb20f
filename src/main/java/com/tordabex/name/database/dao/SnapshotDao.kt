/*
 * Declares Room access to api_snapshots. upsert replaces a row with the same primary key, get and
 * observe read the row for one user and key, and the two deletes drop one key or all of a user's
 * rows.
 */
package com.tordabex.name.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tordabex.name.database.entities.ApiSnapshotEntity
import kotlinx.coroutines.flow.Flow

/**
 * The JSON of API responses kept per user and key (SnapshotStore).
 */
@Dao
interface SnapshotDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(snapshot: ApiSnapshotEntity)

    /**
     * key is backquoted because KEY is an SQL keyword. Null when no row matches.
     */
    @Query("SELECT * FROM api_snapshots WHERE userId = :userId AND `key` = :key LIMIT 1")
    suspend fun get(userId: String, key: String): ApiSnapshotEntity?

    @Query("SELECT * FROM api_snapshots WHERE userId = :userId AND `key` = :key LIMIT 1")
    fun observe(userId: String, key: String): Flow<ApiSnapshotEntity?>

    @Query("DELETE FROM api_snapshots WHERE userId = :userId AND `key` = :key")
    suspend fun delete(userId: String, key: String)

    @Query("DELETE FROM api_snapshots WHERE userId = :userId")
    suspend fun deleteAllForUser(userId: String)
}
