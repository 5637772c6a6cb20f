/*
 * Serves story chapters and per-chapter journals by reading JSON snapshots stored per user through
 * SnapshotDao and refreshing them from QuestApi. The observe methods follow the snapshot row of
 * whichever user is current, switching rows when the user id changes, then parse and map each
 * emission. The refresh methods fetch through apiCall and write the response back as JSON only if
 * the same user is still signed in, which is how new data reaches the observing flows. Chapter
 * refreshes run under a mutex that also guards the in-memory freshness timestamp and user.
 */
package com.tordabex.name.data.repository

import android.util.Log
import com.tordabex.name.data.mapper.v2.StoryMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.api.ChaptersDto
import com.tordabex.name.data.remote.api.JournalDto
import com.tordabex.name.data.remote.api.QuestApi
import com.tordabex.name.database.dao.SnapshotDao
import com.tordabex.name.database.entities.ApiSnapshotEntity
import com.tordabex.name.domain.model.StoryChapters
import com.tordabex.name.domain.model.StoryJournal
import com.tordabex.name.domain.repository.IStoryRepository
import com.tordabex.name.refresh.RefreshKey
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Story reader backed by persisted [SnapshotDao] rows and refreshed from [QuestApi].
 *
 * Chapters are cached per user and re-fetched once older than [FRESHNESS_MS].
 * A `getJournal` 404 is surfaced as `Err(NOT_FOUND)` and drops the cached journal row.
 */
class StoryRepository(
    private val questApi: QuestApi,
    private val snapshotDao: SnapshotDao,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val gate: AppUpdateGate,
) : IStoryRepository, RefreshTarget {

    /**
     * Time of the last stored chapters fetch. At 0 the freshness check fails until the first
     * successful store.
     */
    private var chaptersFetchedAt = 0L
    /**
     * The chapters cache counts as fresh only for this user. It is read and written only inside
     * the mutex in refreshChapters.
     */
    private var chaptersUser: String? = null
    internal var clock: () -> Long = System::currentTimeMillis
    private val mutex = Mutex()
    override val refreshKey: RefreshKey = RefreshKey.QUESTS

    /**
     * Malformed JSON yields null, so a corrupt snapshot reads as missing instead of throwing.
     */
    private fun <T> parse(json: String, type: Class<T>): T? =
        try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            null
        }

    /**
     * Storage errors are logged and swallowed, so callers still get their Ok result when
     * persisting fails.
     */
    private suspend fun store(userId: String, key: String, json: String) {
        try {
            snapshotDao.upsert(ApiSnapshotEntity(userId, key, json, clock()))
        } catch (e: Exception) {
            Log.w(TAG, "Failed to store snapshot $key", e)
        }
    }

    /**
     * flatMapLatest drops the previous user's row observation on each user change. A signed-out
     * user emits a single null.
     */
    override fun observeChapters(): Flow<StoryChapters?> =
        currentUser.userId.flatMapLatest { userId ->
            if (userId == null) flowOf(null)
            else snapshotDao.observe(userId, CHAPTERS_KEY)
        }
            .map { entity ->
                entity?.json?.let { parse(it, ChaptersDto::class.java) }
                    ?.let { StoryMapper.chapters(it) }
            }
            .catch { e ->
                Log.w(TAG, "Failed to read chapters snapshot", e)
                // After this fallback emission the flow completes, so collectors get no further
                // snapshot updates.
                emit(null)
            }

    override fun observeJournal(chapterId: String): Flow<StoryJournal?> =
        currentUser.userId.flatMapLatest { userId ->
            if (userId == null) flowOf(null)
            else snapshotDao.observe(userId, journalKey(chapterId))
        }
            .map { entity ->
                entity?.json?.let { parse(it, JournalDto::class.java) }
                    ?.let { StoryMapper.journal(it, chapterId) }
            }
            .catch { e ->
                Log.w(TAG, "Failed to read journal snapshot", e)
                emit(null)
            }

    /**
     * Entry point for RefreshTarget. Failures are only logged with kind and code and are never
     * rethrown.
     */
    override suspend fun refresh(force: Boolean) {
        when (val result = refreshChapters(force)) {
            is ApiResult.Err -> Log.w(TAG, "Chapters refresh failed: ${result.error.kind} ${result.error.code}")
            is ApiResult.Ok -> Unit
        }
    }

    override suspend fun refreshChapters(force: Boolean): ApiResult<StoryChapters> = mutex.withLock {
        val userId = currentUser.resolveUserId()
            ?: return@withLock ApiResult.Err(ApiError(ApiError.Kind.UNAUTHORIZED, null, null, null))
        // With FRESHNESS_MS 30000 and a store at t=100000, a call at t=125000 (25000 elapsed) is
        // answered from the database, while one at t=131000 fetches. A missing or unparsable row
        // also falls through to the network.
        if (!force && userId == chaptersUser && clock() - chaptersFetchedAt < FRESHNESS_MS) {
            val cached = snapshotDao.get(userId, CHAPTERS_KEY)
                ?.json?.let { parse(it, ChaptersDto::class.java) }
            if (cached != null) return@withLock ApiResult.Ok(StoryMapper.chapters(cached))
        }
        val fetched = apiCall(gson, gate) { questApi.getChapters() }
        when (fetched) {
            is ApiResult.Ok -> {
                // Only cache when the signed-in user didn't change during the fetch.
                if (currentUser.resolveUserId() == userId) {
                    store(userId, CHAPTERS_KEY, gson.toJson(fetched.value))
                    // The freshness state moves only when the data was stored, so a user switch
                    // mid-fetch forces the next call to fetch again.
                    chaptersFetchedAt = clock()
                    chaptersUser = userId
                }
                ApiResult.Ok(StoryMapper.chapters(fetched.value))
            }
            is ApiResult.Err -> fetched
        }
    }

    /**
     * No mutex and no freshness window, so each call goes to the network.
     */
    override suspend fun refreshJournal(chapterId: String): ApiResult<StoryJournal> {
        val userId = currentUser.resolveUserId()
            ?: return ApiResult.Err(ApiError(ApiError.Kind.UNAUTHORIZED, null, null, null))
        val key = journalKey(chapterId)
        return when (val fetched = apiCall(gson, gate) { questApi.getJournal(chapterId) }) {
            is ApiResult.Ok -> {
                if (currentUser.resolveUserId() == userId) store(userId, key, gson.toJson(fetched.value))
                ApiResult.Ok(StoryMapper.journal(fetched.value, chapterId))
            }
            is ApiResult.Err -> {
                // Deleting the row makes observeJournal emit null. The delete uses the user
                // resolved before the fetch, and its failure is ignored.
                if (fetched.error.kind == ApiError.Kind.NOT_FOUND) {
                    runCatching { snapshotDao.delete(userId, key) }
                }
                fetched
            }
        }
    }

    companion object {
        private const val TAG = "StoryRepository"
        const val CHAPTERS_KEY = "story_chapters"
        const val JOURNAL_PREFIX = "journal:"
        /**
         * For example, chapter "c1" maps to key "journal:c1".
         */
        fun journalKey(chapterId: String) = "$JOURNAL_PREFIX$chapterId"
        const val FRESHNESS_MS = 30_000L
    }
}
