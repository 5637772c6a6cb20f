package com.tordabex.name.data.repository

import android.database.sqlite.SQLiteException
import android.util.Log
import com.tordabex.name.data.mapper.v2.SocialMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.api.SocialApi
import com.tordabex.name.database.dao.FriendDao
import com.tordabex.name.database.entities.FriendEntity
import com.tordabex.name.database.entities.FriendRequestEntity
import com.tordabex.name.domain.model.Friend
import com.tordabex.name.domain.model.FriendLookup
import com.tordabex.name.domain.model.FriendProfile
import com.tordabex.name.domain.model.FriendRequest
import com.tordabex.name.domain.model.FriendsLeaderboard
import com.tordabex.name.domain.model.FriendsMe
import com.tordabex.name.domain.model.LeaderboardWindow
import com.tordabex.name.domain.repository.ISocialRepository
import com.tordabex.name.refresh.RefreshKey
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SocialRepository @Inject constructor(
    private val api: SocialApi,
    private val friendDao: FriendDao,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val gate: AppUpdateGate,
) : ISocialRepository, RefreshTarget {

    /**
     * Last period a leaderboard was refreshed for; re-pulled after a
     * successful friends refresh.
     */
    @Volatile
    private var lastPeriod: LeaderboardWindow? = null

    internal var clock: () -> Long = System::currentTimeMillis

    /** Serializes the eviction of friend rows. */
    private val mutex = Mutex()

    override val refreshKey: RefreshKey = RefreshKey.FRIENDS

    override suspend fun lookup(code: String): ApiResult<FriendLookup> =
        when (val r = apiCall(gson, gate) { api.lookup(code.trim()) }) {
            is ApiResult.Ok -> SocialMapper.lookup(r.value)?.let { ApiResult.Ok(it) } ?: malformed()
            is ApiResult.Err -> r
        }

    /**
     * flatMapLatest drops the previous user's query when the user id changes; signed out yields an
     * empty list.
     */
    override fun observeFriends(): Flow<List<Friend>> =
        currentUser.userId
            .flatMapLatest { uid ->
                if (uid == null) flowOf(emptyList<FriendEntity>())
                else friendDao.observeFriends(uid)
            }
            .map { list -> list.map(FriendEntity::toDomain) }
            .catch { e ->
                // SQLiteException is a RuntimeException, not an IOException.
                if (e is CancellationException) throw e
                // CancellationException is an IllegalStateException, so it must be rethrown first
                // or the catch would swallow cancellation.
                if (e is IOException || e is SQLiteException || e is IllegalStateException) {
                    Log.e("SocialRepository", "Friends flow failed", e)
                    emit(emptyList())
                } else throw e
            }

    /**
     * Signed out, or no cached row for this period, yields null.
     */
    override fun observeLeaderboard(period: LeaderboardWindow): Flow<FriendsLeaderboard?> =
        currentUser.userId
            .flatMapLatest { uid ->
                if (uid == null) flowOf(null)
                else friendDao.observeLeaderboard(uid, period.api)
            }
            .map { it?.toDomain() }
            .catch { e ->
                // SQLiteException is a RuntimeException, not an IOException.
                if (e is CancellationException) throw e
                if (e is IOException || e is SQLiteException || e is IllegalStateException) {
                    Log.e("SocialRepository", "Leaderboard flow failed", e)
                    emit(null)
                } else throw e
            }

    override fun observeMe(): Flow<FriendsMe?> =
        currentUser.userId
            .flatMapLatest { uid ->
                if (uid == null) flowOf(null) else friendDao.observeMe(uid)
            }
            .map { it?.toDomain() }
            // Storage failures emit null; other errors rethrow.
            .catch { e ->
                if (e is IOException || e is SQLiteException) {
                    Log.e("SocialRepository", "Profile flow failed", e)
                    emit(null)
                } else throw e
            }

    override fun observeRequests(): Flow<List<FriendRequest>> =
        currentUser.userId
            .flatMapLatest { uid ->
                if (uid == null) flowOf(emptyList())
                else friendDao.observeRequests(uid)
                    .map { list -> list.map(FriendRequestEntity::toDomain) }
            }
            .catch { e ->
                // SQLiteException is a RuntimeException, not an IOException.
                if (e is CancellationException) throw e
                if (e is IOException || e is SQLiteException || e is IllegalStateException) {
                    Log.e("SocialRepository", "Requests flow failed", e)
                    emit(emptyList())
                } else throw e
            }

    override suspend fun profile(friendId: String): ApiResult<FriendProfile> {
        // With no signed-in user, return before any network call.
        val uid = currentUser.resolveUserId() ?: return unauthorized()
        return when (val r = apiCall(gson, gate) { api.profile(friendId) }) {
            is ApiResult.Ok -> SocialMapper.profile(r.value)?.let { ApiResult.Ok(it) } ?: malformed()
            is ApiResult.Err -> {
                // On NOT_FOUND, evict the friend row while the same user is signed in.
                if (r.error.kind == ApiError.Kind.NOT_FOUND) mutex.withLock {
                    // uid was resolved before the request, so re-check it under the lock: the user
                    // may have switched while the call was in flight.
                    if (sameUser(uid)) friendDao.delete(FriendEntity.friendRowId(friendId))
                }
                r
            }
        }
    }

    override suspend fun refresh(force: Boolean) {
        // Failures are only logged, never thrown, so callers of refresh see no error.
        when (val r = refreshAll(force)) {
            is ApiResult.Err -> Log.w("SocialRepository", "Friends refresh failed: ${r.error.kind} ${r.error.code}")
            is ApiResult.Ok -> {
                // A null lastPeriod means no leaderboard has been refreshed yet, so there is
                // nothing to re-pull and consent is not read.
                val period = lastPeriod ?: return
                // Re-pull the leaderboard only when the user has granted consent.
                if (observeMe().first()?.consentGranted == true) refreshLeaderboard(period, force)
            }
        }
    }

    companion object {
        /**
         * The key embeds period.api, so each window gets its own key.
         */
        fun leaderboardKey(period: LeaderboardWindow): String = "lb:${period.api}"
    }

}
