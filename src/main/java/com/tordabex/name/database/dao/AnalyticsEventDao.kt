/*
 * Declares the Room queries over analytics_events. Events are appended with insert, read oldest
 * first in batches by getOldestEvents, counted, and removed either by id with deleteByIds or all
 * at once.
 */
package com.tordabex.name.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.tordabex.name.database.entities.AnalyticsEventEntity

/**
 * The buffer of analytics events waiting for upload.
 */
@Dao
interface AnalyticsEventDao {
    @Insert
    suspend fun insert(event: AnalyticsEventEntity)

    @Query("SELECT * FROM analytics_events ORDER BY timestamp ASC LIMIT :limit")
    suspend fun getOldestEvents(limit: Int): List<AnalyticsEventEntity>

    @Query("SELECT COUNT(*) FROM analytics_events")
    suspend fun count(): Int

    @Query("DELETE FROM analytics_events WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<Long>)

    @Query("DELETE FROM analytics_events")
    suspend fun clearAllEvents()
}
