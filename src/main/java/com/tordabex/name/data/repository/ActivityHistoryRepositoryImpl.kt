package com.tordabex.name.data.repository

import android.util.Log
import com.tordabex.name.data.ActivityLog
import com.tordabex.name.data.ActivityType
import com.tordabex.name.data.remote.api.ActivityHistoryItemDto
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.database.dao.ActivityDao
import com.tordabex.name.database.entities.ActivityEntity
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Repository for activity history that merges server and local data
 * Fetches history from backend and caches it locally
 */
class ActivityHistoryRepositoryImpl(
    private val userApi: UserApi,
    private val activityDao: ActivityDao
) {
    companion object {
        private const val TAG = "ActivityHistoryRepo"
    }

    /**
     * Fetch activity history from server and cache locally
     * Returns count of activities fetched
     */
    suspend fun fetchHistoryFromServer(userId: String, limit: Int, offset: Int): Result<Int> {
        return try {
            Log.d(TAG, "Fetching history from server: userId=$userId, limit=$limit, offset=$offset")
            
            val response = userApi.getActivityHistory(limit, offset)
            
            // Both the HTTP status and the body's own success flag must hold. A 2xx response with
            // success=false takes the error branch. A null data field throws here, and the catch
            // below turns that into a failure.
            if (response.isSuccessful && response.body()?.success == true) {
                val history = response.body()!!.data!!
                Log.i(TAG, "Received ${history.items.size} history items from server")
                
                // Convert DTOs to entities and save to local DB
                val entities = history.items.map { dto ->
                    mapHistoryDtoToEntity(dto, userId)
                }
                
                // Insert into local database
                entities.forEach { entity ->
                    activityDao.insert(entity)
                }
                
                Log.i(TAG, "Saved ${entities.size} activities to local cache")
                Result.success(entities.size)
            } else {
                val errorCode = response.code()
                if (errorCode == 401) {
                    Log.w(TAG, "Unauthorized - user needs to login")
                    Result.failure(Exception("Необходима авторизация"))
                } else {
                    // Falls back to a generic message when the body or its error object is absent,
                    // which is typical for non-2xx responses.
                    val errorMsg = response.body()?.error?.message ?: "Failed to fetch history"
                    Log.e(TAG, "Server error: $errorCode - $errorMsg")
                    Result.failure(Exception(errorMsg))
                }
            }
        } catch (e: Exception) {
            // Any exception, including a JSON or mapping error, becomes a failed Result instead of
            // propagating to the caller.
            Log.e(TAG, "Network error fetching history", e)
            Result.failure(e)
        }
    }

    /**
     * Get local history mapped to ActivityLog
     * Returns a Flow that emits updates when local data changes
     */
    fun getLocalHistoryFlow(userId: String): Flow<List<ActivityLog>> {
        return activityDao.getUserActivitiesFlow(userId)
            .map { entities ->
                entities.map { entity ->
                    mapEntityToActivityLog(entity)
                }
            }
    }

    /**
     * Get merged history: fetches from server first, then returns local data
     * This ensures we have the latest data when online
     */
    suspend fun getMergedHistory(userId: String, limit: Int): List<ActivityLog> {
        // First, try to fetch from server
        fetchHistoryFromServer(userId, limit, 0)
        
        // Then read from local DB
        val entities = activityDao.getUserActivities(userId)
        
        // The fetch result is ignored, so offline or failed fetches still return cached rows. The
        // limit is applied in memory after loading every cached row, in DAO order.
        return entities
            .take(limit)
            .map { entity -> mapEntityToActivityLog(entity) }
    }

    private fun mapHistoryDtoToEntity(
        dto: ActivityHistoryItemDto,
        userId: String
    ): ActivityEntity {
        val details = dto.details
        
        // Extract common fields from details
        val durationMin = (details["duration_min"] as? Number)?.toInt() ?: 0
        // Cast through Number because JSON numbers may arrive as Double. For example, 12.0 becomes
        // 12 and 7.9 truncates to 7. Missing or non-numeric values become 0.
        val repetitions = (details["repetitions"] as? Number)?.toInt() ?: 0
        // A missing rpe defaults to 5, not 0.
        val rpe = (details["rpe"] as? Number)?.toInt() ?: 5
        val note = details["note"] as? String ?: ""
        
        // Parse created_at timestamp
        val timestamp = try {
            // Expects an ISO-8601 instant. A null or unparseable value falls back to the current
            // time, so the item looks newest.
            Instant.parse(dto.createdAt).toEpochMilli()
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
        
        return ActivityEntity(
            id = dto.id, // Use server ID
            userId = userId,
            activityType = dto.type.uppercase(), // Convert 'exercise' -> 'EXERCISE'
            durationMin = durationMin,
            repetitions = repetitions,
            rpe = rpe,
            timestamp = timestamp,
            source = "server",
            notes = note,
            verifiedByDevice = false,
            syncStatus = "SYNCED",
            earnedXp = dto.xpEarned,
            penaltyReason = null,
            isSynced = true
        )
    }

    private fun mapEntityToActivityLog(entity: ActivityEntity): ActivityLog {
        return ActivityLog(
            id = entity.id,
            userId = entity.userId,
            activityType = try {
                // valueOf is case-sensitive, which is why types are uppercased when cached.
                // Unknown names map to WALKING.
                ActivityType.valueOf(entity.activityType)
            } catch (e: Exception) {
                ActivityType.WALKING // Fallback
            },
            durationMin = entity.durationMin,
            repetitions = entity.repetitions,
            rpe = entity.rpe,
            timestamp = entity.timestamp,
            source = entity.source,
            earnedXp = entity.earnedXp,
            notes = entity.notes,
            verifiedByDevice = entity.verifiedByDevice,
            syncStatus = entity.syncStatus,
            penaltyReason = entity.penaltyReason
        )
    }
}
