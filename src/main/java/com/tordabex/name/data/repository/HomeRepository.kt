package com.tordabex.name.data.repository

import android.util.Log

import com.tordabex.name.activity.ActivityCatalog
import com.tordabex.name.activity.LocalEnergyEstimator
import com.tordabex.name.data.mapper.v2.HomeMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.api.HomeApi
import com.tordabex.name.data.remote.api.HomeDto
import com.tordabex.name.database.dao.ActivityDao
import com.tordabex.name.database.dao.UserDao
import com.tordabex.name.database.entities.ActivityEntity
import com.tordabex.name.domain.model.EnergySnapshot
import com.tordabex.name.domain.model.HomeAppUpdate
import com.tordabex.name.domain.model.HomeLocalUser
import com.tordabex.name.domain.model.HomeLocalWorkout
import com.tordabex.name.domain.model.HomeSnapshot
import com.tordabex.name.domain.model.HomeUser
import com.tordabex.name.domain.model.PendingEnergyEntry
import com.tordabex.name.domain.repository.IHomeRepository
import com.tordabex.name.navigation.HomeBadgeCounts
import com.tordabex.name.navigation.TabBadgeRepository
import com.tordabex.name.refresh.RefreshCoordinator
import com.tordabex.name.refresh.RefreshKey
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.update.AppUpdateGate
import com.tordabex.name.update.UpdateInfo
import com.tordabex.name.update.UpdateState
import com.google.gson.Gson

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Home tab repository.
 *
 * The repository owns the fetch+parse flow and quiet reconciliation: fresh GETs
 * write the raw [HomeDto] blob, then apply the snapshot's side effects (user
 * columns, badges, notifications unread, app-update state and quest watch).
 */
class HomeRepository(
    private val api: HomeApi,
    private val snapshots: SnapshotStore,
    private val userDao: UserDao,
    private val activityDao: ActivityDao,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val gate: AppUpdateGate,
    private val tabBadges: TabBadgeRepository,
    private val refreshCoordinator: RefreshCoordinator,
    private val inboxBadge: InboxBadgeStore = InboxBadgeStore()
) : IHomeRepository, RefreshTarget {

    /**
     * Serializes refreshHome. The last-success fields are read and written only under this lock,
     * so a caller waiting here can take the fresh-blob path once the first fetch succeeds.
     */
    private val mutex = Mutex()
    private var lastSuccessAt: Long = 0L
    private var lastSuccessUser: String? = null

    /** Wall-clock source for the freshness guard and snapshot timestamps. */
    internal var clock: () -> Long = { System.currentTimeMillis() }

    /** Dispatcher the recent-workouts mapping runs on. */
    internal var mapDispatcher: CoroutineDispatcher = Dispatchers.Default

    override val refreshKey: RefreshKey = RefreshKey.HOME

    /** Local summary of the current user. */
    override fun observeLocalUser(): Flow<HomeLocalUser?> =
        currentUser.userId.flatMapLatest { uid ->
            if (uid == null) flowOf(null) else userDao.observe(uid)
        }.map { it?.let(HomeMapper::localUser) }
            .catch { e ->
                Log.w(TAG, "localUser flow failed: ${e.message}")
                // The fallback emission completes the flow, so later user or row changes are not
                // observed.
                emit(null)
            }

    /**
     * Enqueued offline activities. They are already on this device and must
     * remain visible to the user even when the Home backend call failed.
     */
    override fun observePending(): Flow<List<PendingEnergyEntry>> =
        currentUser.userId.flatMapLatest { uid ->
            if (uid == null) flowOf(emptyList<ActivityEntity>()) else activityDao.observePending(uid)
        }.map { pending -> pending.map { pendingEntry(it) } }
            .catch { e ->
                Log.w(TAG, "pendingEnergy flow failed: ${e.message}")
                emit(emptyList())
            }

    /**
     * Rolling 48-hour history from the local activity log. Mapping runs on
     * [mapDispatcher].
     */
    override fun observeRecentWorkouts(): Flow<List<HomeLocalWorkout>> =
        currentUser.userId.flatMapLatest { uid ->
            if (uid == null) {
                flowOf(emptyList<ActivityEntity>())
            } else {
                // A row present in both lists is kept once, from the pending side. It shows as
                // unsynced until it leaves the pending query.
                activityDao.observePending(uid).combine(activityDao.observeSynced(uid)) { pending, synced ->
                    val pendingIds = pending.mapTo(mutableSetOf()) { it.id }
                    pending + synced.filter { it.id !in pendingIds }
                }
            }
        }.map { rows ->
            val cutoff = clock() - RECENT_WORKOUTS_MS
            rows.filter { it.timestamp >= cutoff }
                .sortedByDescending { it.timestamp }
                .mapNotNull { recentWorkout(it) }
        }.flowOn(mapDispatcher)
            .catch { e ->
                Log.w(TAG, "recentWorkouts flow failed: ${e.message}")
                emit(emptyList())
            }

    /**
     * The count is 0 with no user or no row. distinctUntilChanged drops repeated writes of the
     * same count.
     */
    override fun observeUnreadNotifications(): Flow<Int> =
        currentUser.userId.flatMapLatest { uid ->
            if (uid == null) flowOf(0) else inboxBadge.counts.map { it[uid] ?: 0 }
        }.distinctUntilChanged().catch { e ->
            Log.w(TAG, "unreadNotifications flow failed: ${e.message}")
            emit(0)
        }

    /**
     * The assembled Home snapshot. A failure ends the flow with a null
     * emission instead of failing the collector.
     */
    override fun observeHome(): Flow<HomeSnapshot?> =
        currentUser.userId.flatMapLatest { uid ->
            if (uid == null) {
                // With no user, a single null is emitted and the flow then completes.
                flowOf(null)
            } else {
                // The cache is read per user under the fixed "home" key.
                snapshots.observe(uid, HOME_KEY, HomeDto::class.java)
            }
        }.map { value ->
            // A null stored value is passed on as null, so collectors see a missing snapshot instead
            // of skipping it.
            value?.let { stored ->
                HomeMapper.toSnapshot(
                    stored.value,
                    stored.fetchedAt,
                )
            }
        }
            .catch { cause ->
                Log.w(TAG, "Failed to read home snapshot", cause)
                // After logging, one null replaces the error, so collectors see no snapshot instead
                // of an exception.
                emit(null)
            }

    /**
     * Refreshes Home; a failed fetch is logged rather than thrown.
     */
    override suspend fun refresh(force: Boolean) {
        // Only a failure is acted on here; a successful snapshot is dropped.
        when (val res = refreshHome(force)) {
            is ApiResult.Err -> {
                Log.w(TAG, "Home refresh failed: ${res.error.kind} ${res.error.code}")
                return
            }
            is ApiResult.Ok -> Unit
        }
    }

    /**
     * Fetches the Home snapshot under the mutex. Within [FRESHNESS_MS] of the
     * last success for the same user, the persisted blob is returned unless
     * [force] is set.
     */
    override suspend fun refreshHome(force: Boolean): ApiResult<HomeSnapshot> {
        mutex.withLock {
            // With no resolved user, the call fails as UNAUTHORIZED before any network call.
            val uid = currentUser.resolveUserId()
                ?: return ApiResult.Err(ApiError(ApiError.Kind.UNAUTHORIZED, null, null, null))
            // Freshness is tracked per user, so a success for another account never skips the
            // fetch. With lastSuccessAt at 10_000, a call at 69_999 reuses the blob and a call at
            // 70_000 fetches. A missing blob also falls through to the network.
            if (!force && uid == lastSuccessUser && clock() - lastSuccessAt < FRESHNESS_MS) {
                // Fresh enough: return the persisted blob instead of re-sending.
                val guarded = snapshots.get(uid, HOME_KEY, HomeDto::class.java)
                if (guarded != null) {
                    return ApiResult.Ok(HomeMapper.toSnapshot(guarded.value, guarded.fetchedAt))
                }
            }
            // The stamp is taken before the request goes out and passed to the inbox badge write,
            // so that write is tied to a moment before this fetch began rather than to when it
            // finished.
            val badgeStamp = inboxBadge.stamp()
            return when (val res = apiCall(gson, gate) { api.getHome() }) {
                is ApiResult.Err -> res
                is ApiResult.Ok -> {
                    val now = clock()
                    val dto = res.value
                    val snapshot = HomeMapper.toSnapshot(dto, now)
                    val ownerStillResolved = currentUser.resolveUserId()
                    // Do not outwait logout or account switch. Dropping the
                    // derived writes keeps the old owner's DTO, badge, and gate
                    // state out of the active user's scoped projections.
                    if (ownerStillResolved != uid) return ApiResult.Ok(snapshot)
                    // The blob is stored with this fetch time, and the freshness path passes that
                    // time back as the snapshot's timestamp.
                    snapshots.put(uid, HOME_KEY, dto, now)
                    applySideEffects(uid, dto, snapshot, now, badgeStamp)
                    // These are set only after the writes. The owner-changed early return skips
                    // them, so the next call fetches again.
                    lastSuccessAt = now
                    lastSuccessUser = uid
                    ApiResult.Ok(snapshot)
                }
            }
        }
    }

    // Applies the snapshot's app-update block to the update gate.
    private fun applyAppUpdate(update: HomeAppUpdate) {
        val current = gate.state.value
        when (update.status) {
            "required" -> gate.markRequired(
                UpdateInfo(
                    minVersionCode = update.minVersionCode,
                    latestVersionCode = update.latestVersionCode,
                    latestVersionName = update.latestVersionName,
                    storeUrl = update.storeUrl,
                    apkUrl = null
                ),
                update.message.ifBlank { null },
                update.title.ifBlank { null }
            )
            "recommended" -> {
                // A recommended update without a latest version code is ignored.
                val latest = update.latestVersionCode ?: return
                // The same soft update is already being shown.
                if (current is UpdateState.Soft && current.latestCode == latest) return
                gate.applyAppConfig(HomeMapper.toAppConfig(update))
            }
            "ok" -> {
                // The gate is touched only when some update state is showing. Statuses other than
                // the three handled here change nothing.
                if (current != UpdateState.None) {
                    gate.applyAppConfig(HomeMapper.toAppConfig(update))
                }
            }
        }
    }

    // Side-effects applied after a fresh fetch. Each leg is isolated so one
    // failure can't sink the others.
    private suspend fun applySideEffects(
        uid: String,
        dto: HomeDto,
        snapshot: HomeSnapshot,
        now: Long,
        badgeStamp: Long
    ) {
        snapshot.energy?.let { e -> safely("energy") { saveEnergySnapshot(uid, e, now) } }
        dto.user?.classSelected?.let { cs ->
            safely("class_selected") { userDao.updateClassSelected(uid, cs) }
        }
        dto.user?.cosmetics?.let { cos ->
            safely("cosmetics") { userDao.updateCosmetics(uid, gson.toJson(cos)) }
        }
        snapshot.day?.timeZone?.let { tz ->
            safely("time zone") { userDao.updateTimeZone(uid, tz) }
        }
        safely("badges") { publishHomeCounts(uid, snapshot) }
        safely("notifications badge") {
            inboxBadge.write(uid, snapshot, badgeStamp)
        }
        if (snapshot.quests.readyToClaim > 0) {
            // Quests are invalidated only when something is ready to claim.
            safely("quests watch") { refreshCoordinator.invalidate(RefreshKey.QUESTS) }
        }
        snapshot.appUpdate?.let { au ->
            safely("app_update") { applyAppUpdate(au) }
        }
    }

    /** Persists the server's reported energy fields for [uid]. */
    private suspend fun saveEnergySnapshot(uid: String, energy: EnergySnapshot, fetchedAt: Long) {
        // A null reset time is stored as null, not converted to an epoch value.
        userDao.energyUpdate(
            maxEnergy = energy.max,
            spentToday = energy.spentToday,
            remaining = energy.remaining,
            resetsAtMillis = energy.resetsAt?.toEpochMilli(),
            fetchedAt = fetchedAt,
            uid = uid,
        )
    }

    /** Publishes the Home badge counts for [uid]. */
    private fun publishHomeCounts(uid: String, snapshot: HomeSnapshot) {
        // The quest count comes from the quests section; the other two come from badges.
        val counts = HomeBadgeCounts(
            snapshot.badges.friendRequests,
            snapshot.badges.newItems,
            snapshot.quests.readyToClaim,
        )
        // The uid is published alongside the counts so each value names its user.
        tabBadges.homeCounts.value = Pair(uid, counts)
    }

    private suspend fun safely(what: String, block: suspend () -> Unit) {
        // Cancellation is rethrown so a cancelled refresh stops, instead of being logged as a
        // failed leg while the remaining legs run.
        try { block() } catch (e: CancellationException) { throw e } catch (e: Exception) {
            Log.w(TAG, "Failed to apply home $what", e)
        }
    }

    companion object {
        private const val TAG = "HomeRepository"
        const val HOME_KEY = "home"
        const val FRESHNESS_MS = 60_000L
        const val RECENT_WORKOUTS_MS = 48L * 60L * 60L * 1_000L

        fun pendingEntry(row: ActivityEntity): PendingEnergyEntry {
            // A local estimate is computed only when the row carries no preview.
            var estimated: Int? = null
            if (row.previewEnergy == null) {
                estimated = LocalEnergyEstimator.estimate(
                    row.activityType,
                    row.durationMin.takeIf { it > 0 },
                    row.durationSec,
                    row.repetitions.takeIf { it > 0 },
                    row.rpe.takeIf { it in 1..10 },
                )
            }
            // A row with previewEnergy always carries a null estimate.
            return PendingEnergyEntry(row.timestamp, row.previewEnergy, estimated)
        }

        fun recentWorkout(row: ActivityEntity): HomeLocalWorkout? {
            // Rows in any other sync state are left out of the list.
            val synced = when (row.syncStatus) {
                "SYNCED" -> true
                "PENDING" -> false
                else -> return null
            }
            // Negative durations are shown as 0.
            val duration = row.durationMin.coerceAtLeast(0)
            return HomeLocalWorkout(
                timestamp = row.timestamp,
                durationMin = duration,
                // Only synced rows carry XP.
                earnedXp = if (synced) row.earnedXp.coerceAtLeast(0) else 0,
                synced = synced
            )
        }
    }
}
