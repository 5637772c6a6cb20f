package com.tordabex.name.data.repository

import android.util.Log

import com.tordabex.name.data.mapper.v2.AchievementListMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.api.UserAchievementDto
import com.tordabex.name.data.remote.api.UserAchievementsResponseData
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.database.dao.PendingAckDao
import com.tordabex.name.database.dao.UserAchievementDao
import com.tordabex.name.database.entities.UserAchievementEntity
import com.tordabex.name.domain.model.AchievementEntry
import com.tordabex.name.domain.model.AchievementsMeta
import com.tordabex.name.domain.repository.IAchievementRepository
import com.tordabex.name.refresh.RefreshCoordinator
import com.tordabex.name.refresh.RefreshKey
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.rewards.RewardEventBus
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson

import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@OptIn(ExperimentalCoroutinesApi::class)
class AchievementRepository(
    private val api: UserApi,
    private val dao: UserAchievementDao,
    private val pendingAckDao: PendingAckDao,
    private val seenSink: AchievementSeenSink,
    private val snapshots: SnapshotStore,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val gate: AppUpdateGate,
    private val rewardEventBus: RewardEventBus,
    private val refreshCoordinator: RefreshCoordinator? = null,
) : IAchievementRepository, RefreshTarget {

    override val refreshKey = RefreshKey.ACHIEVEMENTS

    /**
     * Read and written only inside refreshAchievements under mutex.
     */
    private var lastSuccessAt = 0L
    private var lastSuccessUser: String? = null
    // Injectable clock; defaults to wall time.
    internal var clock: () -> Long = AchievementRepositoryClock

    // Serializes refreshes.
    private val mutex = Mutex()

    /**
     * A null user yields an empty list. Any upstream error emits one empty list and ends the flow.
     */
    override fun observeAchievements(): Flow<List<AchievementEntry>> =
        currentUser.userId.flatMapLatest { userId ->
            // A null user yields a single empty list and completes, observing no rows.
            if (userId == null) flowOf(emptyList<UserAchievementEntity>())
            else dao.observeAll(userId)
        // The whole list is mapped before a single emit, so each upstream emission yields exactly
        // one list; a mapper exception escapes from emit.
        }.map { rows -> rows.map { e -> AchievementListMapper.fromEntity(e, gson) } }
            .catch { e ->
                /**
                 * Subscribers see an empty list, indistinguishable from a user with no achievements.
                 */
                Log.w(TAG, "Failed to read achievements", e)
                emit(emptyList())
            }

    /**
     * Turns each stored meta snapshot into AchievementsMeta, emitting null when absent.
     */
    override fun observeMeta(): Flow<AchievementsMeta?> =
        currentUser.userId.flatMapLatest { userId ->
            // A null user emits one null and completes; observers must treat null as absent metadata.
            if (userId == null) flowOf<Stored<UserAchievementsResponseData>?>(null)
            else snapshots.observe<UserAchievementsResponseData>(userId, META_KEY, UserAchievementsResponseData::class.java)
        }.map { stored ->
            // A null upstream value emits null meta.
            stored?.let { entry -> AchievementListMapper.meta(entry.value, stored.fetchedAt) }
        }.catch { e ->
            Log.w(TAG, "Failed to read achievements meta", e)
            // Reports a read failure downstream as null meta instead of an exception.
            emit(null)
        }

    override fun observeRecent(count: Int): Flow<List<AchievementEntry>> =
        currentUser.userId.flatMapLatest { userId ->
            // No key means no query; emit an empty list.
            if (userId == null) flowOf(emptyList<UserAchievementEntity>())
            // Clamped: 0 becomes 1, 50 becomes 20.
            else dao.observeRecent(count.coerceIn(1, RECENT_MAX), userId)
        // Emits one mapped list per upstream list, keeping order.
        }.map { rows -> rows.map { e -> AchievementListMapper.fromEntity(e, gson) } }
            .catch { e ->
                Log.w(TAG, "Failed to read recent achievements", e)
                // A failed read shows as an empty list, not an exception.
                emit(emptyList())
            }

    override suspend fun recent(count: Int): List<AchievementEntry> {
        val userId = currentUser.resolveUserId() ?: return emptyList()
        // A count of 0 becomes 1 and 50 becomes 20.
        val limit = count.coerceIn(1, RECENT_MAX)
        // Local "new" ids captured before the network call, for the seen check in toEntity.
        val preNew = localNewIds(userId)
        // Passes the limit to the API as clamped above.
        when (val result = apiCall(gson, gate) { api.getRecentAchievements(limit) }) {
            is ApiResult.Ok -> {
                // Same seen rules as refreshAchievements, but these entities are only mapped and
                // returned, never written to the dao.
                val seen = pendingSeen(userId).plus(seenSince(userId, preNew))
                return result.value.achievements.orEmpty()
                    .mapNotNull { dto -> toEntity(userId, dto, seen, clock()) }
                    .distinctBy { it.achievementId }
                    .map { AchievementListMapper.fromEntity(it, gson) }
                    .take(limit)
            }
            is ApiResult.Err ->
                return try {
                    // On a network error, falls back to the cached rows for the same limit.
                    dao.observeRecent(limit, userId).first().map { AchievementListMapper.fromEntity(it, gson) }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.w(TAG, "Failed to read recent achievements", e)
                    emptyList()
                }
        }
    }

    override suspend fun refresh(force: Boolean) {
        when (val r = refreshAchievements(force)) {
            is ApiResult.Ok -> Unit
            is ApiResult.Err -> Log.w(TAG, "Achievements refresh failed: ${r.error.kind} ${r.error.code}")
        }
    }

    /**
     * Concurrent callers run one at a time, so a second caller sees the first one's lastSuccessAt
     * and can take the freshness skip.
     */
    override suspend fun refreshAchievements(force: Boolean): ApiResult<Unit> = mutex.withLock {
        // With no user, nothing is fetched and an UNAUTHORIZED error is returned.
        val userId = currentUser.resolveUserId()
            ?: return ApiResult.Err(ApiError(ApiError.Kind.UNAUTHORIZED, null, null, null))

        // Skips the network only when not forced, the user matches the last success, the last
        // success is under FRESHNESS_MS old and a meta snapshot exists. With lastSuccessAt
        // 100_000, a clock of 125_000 skips, while 130_000 refetches.
        if (!force && userId == lastSuccessUser &&
            (clock() - lastSuccessAt) < FRESHNESS_MS &&
            snapshots.get(userId, META_KEY, UserAchievementsResponseData::class.java) != null
        ) {
            return ApiResult.Ok(Unit)
        }

        // Snapshot the local "new" set before the network call so toEntity can tell
        // rows seen locally since then from rows that are still new.
        val preNew = localNewIds(userId)

        // Returns the raw Response, so apiCall checks its status and body.
        when (val result = apiCall(gson, gate) { api.getUserAchievements() }) {
            is ApiResult.Ok -> {
                // The user changed while the request was in flight: drop the response.
                if (currentUser.resolveUserId() != userId) {
                    return ApiResult.Ok(Unit)
                }
                // One clock() read shared by every entity and the meta snapshot of this refresh.
                val now = clock()
                val data = result.value
                // An id that was new before the request but has since been marked seen locally
                // stays not new, even if the server still reports it as new.
                val preSeenForTransition = pendingSeen(userId).plus(seenSince(userId, preNew))
                val fresh = data.achievements.orEmpty()
                    .mapNotNull { toEntity(userId, it, preSeenForTransition, now) }
                    .distinctBy { it.achievementId }
                // A failed store is reported as a server error; cancellation is rethrown.
                try {
                    dao.replaceAll(userId, fresh)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    android.util.Log.w(TAG, "Failed to store achievements", e)
                    return ApiResult.Err(ApiError(ApiError.Kind.SERVER, null, null, null))
                }
                // Cache the response as meta, with its first field cleared.
                snapshots.put(userId, META_KEY, data.copy(null), now)
                lastSuccessAt = now
                lastSuccessUser = userId
                val stored = fresh.map { AchievementListMapper.fromEntity(it, gson) }
                // Runs only after the rows and meta are stored, and failures are logged, not
                // returned.
                offerUnseen(stored)
                ApiResult.Ok(Unit)
            }
            is ApiResult.Err -> result
        }
    }

    /** Seen acks still queued for the server: the listed ids, or everything when [all]. */
    class PendingSeen(val all: Boolean, val ids: Set<String>) {
        fun covers(id: String) = all || id in ids
        /**
         * The all flag carries over, and an empty set returns the same instance.
         */
        fun plus(more: Set<String>) =
            if (more.isEmpty()) this else PendingSeen(all, ids + more)
    }

    private fun toEntity(
        userId: String,
        dto: UserAchievementDto,
        preSeen: PendingSeen,
        now: Long,
    ): UserAchievementEntity? {
        // New only if the server says so and no pending or local seen mark covers the id.
        val isNew = AchievementListMapper.isNewOnServer(dto) && !preSeen.covers(dto.id?.trim() ?: "")
        return AchievementListMapper.toEntity(userId, dto, gson, isNew, now)
    }

    /** achievementIds of local rows that are unlocked and still flagged new. */
    private suspend fun localNewIds(userId: String): Set<String> =
        try {
            dao.getAllByUserId(userId).filter { it.isUnlocked && it.isNew }.mapTo(HashSet()) { it.achievementId }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Failed to read local achievements", e)
            emptySet()
        }

    /** Ids from [preNew] whose local row is no longer flagged new. */
    private suspend fun seenSince(userId: String, preNew: Set<String>): Set<String> {
        // Skips the DB read when nothing was new beforehand.
        if (preNew.isEmpty()) return emptySet()
        return try {
            dao.getAllByUserId(userId).filter { it.achievementId in preNew && !it.isNew }
                .mapTo(HashSet()) { it.achievementId }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Failed to read local achievements", e)
            emptySet()
        }
    }

    /** Refs of due seen acks; "*" marks everything as seen. */
    private suspend fun pendingSeen(userId: String): PendingSeen =
        try {
            val due = pendingAckDao.due(userId, "ACHIEVEMENT_SEEN")
            val refs = due.map { it.ref }
            // A single "*" ref marks every id as seen. It also stays in ids, where it matches
            // nothing real.
            PendingSeen(all = "*" in refs, ids = refs.toSet())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Failed to read pending seen acks", e)
            PendingSeen(all = false, ids = emptySet())
        }

    /** Runs [block], logging any failure other than cancellation instead of propagating it. */
    private suspend fun safely(what: String, block: suspend () -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Failed to $what", e)
        }
    }

    override suspend fun markSeen(achievementIds: Collection<String>) {
        // Ids are trimmed, blanks are dropped and duplicates are removed. An empty result returns
        // before the user is resolved.
        val ids = achievementIds.map { it.trim() }.filter { it.isNotEmpty() }.distinct()
        if (ids.isEmpty()) return
        // NonCancellable: the local mark and the enqueue run to completion even if the caller is cancelled.
        withContext(NonCancellable) {
            val userId = currentUser.resolveUserId() ?: return@withContext
            safely("mark seen locally") {
                // Update in chunks of at most 500 ids per query.
                // Example: 1200 ids run three queries (500, 500, 200); an empty list runs none.
                ids.chunked(SQL_CHUNK).forEach { dao.markRowsSeen(userId, it) }
            }
            // Runs even if the local mark failed, because safely only logs that failure.
            // Sends the whole list in one call, unlike the chunked database update.
            safely("enqueue seen") { seenSink.markSeen(userId, ids) }
        }
    }

    suspend fun markAllSeen() {
        // NonCancellable for the same reason as markSeen.
        withContext(NonCancellable) {
            val userId = currentUser.resolveUserId() ?: return@withContext
            // Updates only local rows; the seen sink is updated separately.
            safely("mark all seen locally") { dao.markAllSeenLocally(userId) }
            // Mirror "mark all seen" onto the seen sink.
            safely("enqueue all seen") { seenSink.markAllSeen(userId) }
        }
    }

    /**
     * Offers unlocked, still-new entries from [OVERLAY_SOURCES] on the reward bus and, when the
     * batch was accepted, notifies the refresh coordinator.
     */
    private fun offerUnseen(entries: List<AchievementEntry>) {
        val unseen = entries.filter {
            // Upper-cased with Locale.ROOT so "live" matches. A null source never matches.
            it.isUnlocked && it.isNew && it.unlockSource?.uppercase(Locale.ROOT) in OVERLAY_SOURCES
        }
        if (unseen.isEmpty()) return
        val coordinator = refreshCoordinator
        try {
            val offered = rewardEventBus.offerBatch(
                { addAchievements(unseen.map { it.toUnlocked() }) },
                coordinator != null,
            )
            // The coordinator is notified only if one was injected and the bus accepted the batch.
            if (offered && coordinator != null) {
                coordinator.afterSync(true, false)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to offer achievements to the reward bus", e)
        }
    }

    companion object {
        private const val TAG = "AchievementRepository"

        const val FRESHNESS_MS = 30_000L
        const val META_KEY = "achievements_meta"
        private const val PENDING_READ_LIMIT = 1000
        const val RECENT_MAX = 20

        // Chunk size for IN (?) queries, kept under SQLite's bind-variable limit.
        private const val SQL_CHUNK = 500

        /** Unlock sources whose new entries are offered on the reward bus after a refresh. */
        private val OVERLAY_SOURCES = setOf("LIVE", "ADMIN", "BACKFILL")
    }
}
