package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.SocialMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.api.FriendDto
import com.tordabex.name.data.remote.api.SocialApi
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.database.dao.FriendDao
import com.tordabex.name.database.entities.FriendEntity
import com.tordabex.name.domain.model.LeaderboardWindow
import com.tordabex.name.domain.repository.ISocialRepository
import com.tordabex.name.refresh.RefreshCoordinator
import com.tordabex.name.refresh.RefreshKey
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.rewards.RewardEventBus
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Backend-backed social repository for friends, friend requests and the
 * friend leaderboard, cached locally through [FriendDao].
 */
class SocialRepository(
    private val api: SocialApi,
    private val userApi: UserApi,
    private val friendDao: FriendDao,
    private val snapshots: SnapshotStore,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val gate: AppUpdateGate,
    private val refreshCoordinator: RefreshCoordinator,
    private val rewardEventBus: RewardEventBus
) : ISocialRepository, RefreshTarget {

    private val mutex = Mutex()

    /** Epoch ms of the last friends refresh; 0 forces the next refresh. */
    private var fetchedAt = 0L

    /** Viewer the cached social snapshot was fetched for. */
    private var fetchedFor: String? = null

    /** Clock used to stamp cached rows. */
    private var clock: () -> Long = { System.currentTimeMillis() }

    /** Last leaderboard period requested. */
    @Volatile
    private var lastPeriod: LeaderboardWindow? = null

    /** Per-period fetch stamps, by cache key. */
    private val leaderboardFetchedAt = java.util.concurrent.ConcurrentHashMap<String, Long>()

    private val refreshKey = RefreshKey.FRIENDS

    // ---- mutations ----
    /**
     * Inserts [dto] into the cached friends list, re-indexes the positions of
     * the whole list, and removes any incoming/outgoing request rows for the
     * same counterpart.
     */
    private suspend fun addFriendLocally(userId: String, dto: FriendDto) {
        // A null mapping returns before any write, so the friends list and request rows stay
        // unchanged.
        val entity = SocialMapper.friendEntity(
            userId = userId,
            dto = dto,
            position = 0,
            gson = gson,
            nowMs = clock()
        ) ?: return
        // Dropping any row with the same id before appending keeps a re-added friend from
        // appearing twice. Because sortedBy is stable, the new entity at position 0 sorts after an
        // existing position-0 row.
        val ordered = (friendDao.get(userId, "FRIEND").filter { it.id != entity.id } + entity)
            .sortedBy { it.position }
        // Collapses duplicate or gapped positions into 0..n-1; positions 0, 0, 1, 2 become 0, 1,
        // 2, 3.
        val reindexed = ordered.mapIndexed { index, f -> f.copy(position = index) }
        // Replaces the user's friends list in a single transaction.
        friendDao.replaceAll(userId, reindexed)
        // Strip the user's incoming + outgoing rows for this counterpart.
        val other = entity.otherUserId
        // Request rows are matched by counterpart rather than row id, so both directions are
        // cleared.
        friendDao.get(userId, "INCOMING")
            .filter { it.otherUserId == other }
            .forEach { friendDao.delete(it.id) }
        friendDao.get(userId, "OUTGOING")
            .filter { it.otherUserId == other }
            .forEach { friendDao.delete(it.id) }
    }

    /**
     * Drops the cached request row for [friendId] when [userId] is still the
     * current user, and invalidates the friends refresh stamp.
     */
    private suspend fun dropRequest(userId: String, friendId: String) {
        mutex.withLock {
            // Skips the delete when the viewer has changed, so another account's cached rows are
            // left alone.
            if (sameUser(userId)) {
                friendDao.delete(FriendEntity.requestRowId(friendId))
            }
            // Reset even when the user changed, so the next refresh always refetches.
            fetchedAt = 0L
        }
    }

    companion object {
        /**
         * 30 s window for the friends list.
         */
        const val FRESHNESS_MS = 30000L
        /**
         * 60 s window for each leaderboard period.
         */
        const val LEADERBOARD_FRESHNESS_MS = 60000L
        const val LEADERBOARD_PREFIX = "lb:"
        const val ME_KEY = "friends_me"
        private const val TAG = "SocialRepository"

        /** Error kinds on which a refresh stops without being reported as failed. */
        private val STOP_KINDS: Set<ApiError.Kind> = setOf(
            ApiError.Kind.NETWORK,
            ApiError.Kind.UNAUTHORIZED,
            ApiError.Kind.UPDATE_REQUIRED
        )

        /**
         * A period whose api value is "week" yields the key "lb:week".
         */
        fun leaderboardKey(period: LeaderboardWindow): String = LEADERBOARD_PREFIX + period.api
    }
}
