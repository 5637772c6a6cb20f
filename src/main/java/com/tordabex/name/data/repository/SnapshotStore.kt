/*
 * Caches any value per user and key as a Gson JSON row through the DAO and returns reads as Stored
 * values paired with their fetch time. Writes, reads, observation and deletion log failures and
 * fall back to null or to doing nothing, while coroutine cancellation is rethrown.
 */
package com.tordabex.name.data.repository

import android.util.Log
import com.tordabex.name.database.dao.SnapshotDao
import com.tordabex.name.database.entities.ApiSnapshotEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Generic helper that JSON-serialises values with Gson against the [SnapshotDao].
 * Decode failures are logged and treated as a cache miss.
 */
class SnapshotStore(
    private val dao: SnapshotDao,
    private val gson: Gson
) {
    /** Epoch-millis clock, used as the default fetch time in [put]. */
    internal var clock: () -> Long = { System.currentTimeMillis() }

    /**
     * Returns the fetch time that was written, or null if serialising or the upsert failed; the
     * default takes its value from clock when the call is made.
     */
    suspend fun put(userId: String, key: String, value: Any?, fetchedAt: Long = clock()): Long? {
        return try {
            val json = gson.toJson(value)
            dao.upsert(ApiSnapshotEntity(userId = userId, key = key, json = json, fetchedAt = fetchedAt))
            fetchedAt
        } catch (e: CancellationException) {
            // Rethrown before the general catch so that a cancelled coroutine is not logged and
            // swallowed as an ordinary failure.
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Failed to store snapshot $key", e)
            null
        }
    }

    suspend fun <T> get(userId: String, key: String, type: Type): Stored<T>? {
        return try {
            // A missing row gives null without decoding, and a row that cannot be decoded also
            // gives null.
            dao.get(userId, key)?.let { decode(it, type) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Failed to read snapshot $key", e)
            null
        }
    }

    suspend fun <T> get(userId: String, key: String, type: Class<T>): Stored<T>? =
        get(userId, key, type as Type)

    fun <T> observe(userId: String, key: String, type: Type): Flow<Stored<T>?> =
        dao.observe(userId, key)
            .map { row -> row?.let { decode<T>(it, type) } }
            .catch { e ->
                if (e is CancellationException) throw e
                Log.w(TAG, "Failed to observe snapshot $key", e)
                // Emitting null after an error also ends the flow, so no further row changes reach
                // the collector.
                emit(null)
            }

    fun <T> observe(userId: String, key: String, type: Class<T>): Flow<Stored<T>?> =
        observe(userId, key, type as Type)

    suspend fun delete(userId: String, key: String) {
        try {
            dao.delete(userId, key)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Failed to delete snapshot $key", e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> decode(entity: ApiSnapshotEntity, type: Type): Stored<T>? = try {
        val value = gson.fromJson(entity.json, TypeToken.get(type) as TypeToken<T>)
        // A stored null is written as the JSON text null, which decodes to null and so reads back
        // as a miss rather than as Stored(null).
        value?.let { Stored(it, entity.fetchedAt) }
    } catch (e: Exception) {
        Log.w(TAG, "Snapshot ${entity.key} is not readable", e)
        null
    }

    companion object {
        private const val TAG = "SnapshotStore"
    }
}
