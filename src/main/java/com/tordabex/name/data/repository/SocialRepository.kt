package com.tordabex.name.data.repository

import android.database.sqlite.SQLiteException
import android.util.Log
import com.tordabex.name.data.mapper.v2.AchievementV2Mapper
import com.tordabex.name.data.mapper.v2.SocialMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.api.AcceptFriendRequestBody
import com.tordabex.name.data.remote.api.AcceptFriendRequestResultDto
import com.tordabex.name.data.remote.api.BlockUserBody
import com.tordabex.name.data.remote.api.DeclineAllResultDto
import com.tordabex.name.data.remote.api.DeclineFriendRequestBody
import com.tordabex.name.data.remote.api.DeclineFriendRequestResultDto
import com.tordabex.name.data.remote.api.FeedPageDto
import com.tordabex.name.data.remote.api.FriendCodeDto
import com.tordabex.name.data.remote.api.FriendDto
import com.tordabex.name.data.remote.api.FriendRequestsDto
import com.tordabex.name.data.remote.api.FriendsConsentRequest
import com.tordabex.name.data.remote.api.FriendsConsentResultDto
import com.tordabex.name.data.remote.api.FriendsConsentStateDto
import com.tordabex.name.data.remote.api.FriendsListDto
import com.tordabex.name.data.remote.api.FriendsMeDto
import com.tordabex.name.data.remote.api.FriendsPrivacyDto
import com.tordabex.name.data.remote.api.FriendsPrivacyPatch
import com.tordabex.name.data.remote.api.LeaderboardDto
import com.tordabex.name.data.remote.api.ReportNicknameRequest
import com.tordabex.name.data.remote.api.SendFriendRequestBody
import com.tordabex.name.data.remote.api.SendFriendRequestResultDto
import com.tordabex.name.data.remote.api.SocialApi
import com.tordabex.name.data.remote.api.SocialResultDto
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.data.remote.dto.AchievementDto
import com.tordabex.name.data.remote.dto.ApiResponse
import com.tordabex.name.database.dao.FriendDao
import com.tordabex.name.database.entities.FriendEntity
import com.tordabex.name.domain.model.BlockedUser
import com.tordabex.name.domain.model.ConsentOutcome
import com.tordabex.name.domain.model.FriendCard
import com.tordabex.name.domain.model.FriendLookup
import com.tordabex.name.domain.model.FriendProfile
import com.tordabex.name.domain.model.FriendRequestSource
import com.tordabex.name.domain.model.FriendRequests
import com.tordabex.name.domain.model.FriendsLeaderboard
import com.tordabex.name.domain.model.FriendsMe
import com.tordabex.name.domain.model.FriendsPrivacy
import com.tordabex.name.domain.model.LeaderboardWindow
import com.tordabex.name.domain.model.ReportSource
import com.tordabex.name.domain.model.SendOutcome
import com.tordabex.name.domain.model.SendResult
import com.tordabex.name.domain.repository.ISocialRepository
import com.tordabex.name.refresh.OwnWrite
import com.tordabex.name.refresh.RefreshCoordinator
import com.tordabex.name.refresh.RefreshKey
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.rewards.RewardEventBus
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Response

/**
 * Backend-backed social repository for friends, friend requests and the
 * friend leaderboard, cached locally through [FriendDao].
 *
 * Social repository: the server is the source of truth; the local friends cache is patched
 * under [mutex] after each successful mutation.
 */
@OptIn(ExperimentalCoroutinesApi::class)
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

    /**
     * Serialises writes to the local friends cache; it guards fetchedAt together with the cached
     * friend rows, so the same-user check and the patch happen together.
     */
    private val mutex = Mutex()

    /** Epoch ms of the last friends refresh; 0 forces the next refresh. */
    private var fetchedAt = 0L

    /** Viewer the cached social snapshot was fetched for. */
    private var fetchedFor: String? = null

    /**
     * Clock used to stamp cached rows; timestamps stored request entities; can be replaced
     * internally.
     */
    internal var clock: () -> Long = { System.currentTimeMillis() }

    /**
     * Last period a leaderboard was refreshed for; re-pulled after a
     * successful friends refresh.
     */
    // Set on every leaderboard call that resolves a user, before the fetch, so it holds the last
    // requested window even when that fetch fails.
    @Volatile
    private var lastPeriod: LeaderboardWindow? = null

    /** Per-period fetch stamps, by cache key. */
    // Keyed "userId|lb:<window>" so users and windows never share a debounce time; values are
    // clock() milliseconds.
    private val leaderboardFetchedAt = ConcurrentHashMap<String, Long>()

    override val refreshKey: RefreshKey = RefreshKey.FRIENDS

    // ---- observers ----

    /**
     * flatMapLatest drops the previous user's query when the user id changes; signed out yields an
     * empty list.
     */
    override fun observeFriends(): Flow<List<FriendCard>> =
        currentUser.userId
            .flatMapLatest { uid ->
                // Without a user id there are no friends to observe.
                if (uid == null) flowOf(emptyList<FriendEntity>())
                else friendDao.observe(uid, "FRIEND")
            }
            .map { value -> value.map { entity -> SocialMapper.friendFromEntity(entity, gson) } }
            .catch { e ->
                // SQLiteException is a RuntimeException, not an IOException.
                if (e is CancellationException) throw e
                // CancellationException is an IllegalStateException, so it must be rethrown first
                // or the catch would swallow cancellation.
                if (e is IOException || e is SQLiteException || e is IllegalStateException) {
                    Log.w(TAG, "Failed to read friends", e)
                    emit(emptyList())
                } else throw e
            }

    /**
     * Signed out, or no cached row for this period, yields null.
     */
    override fun observeLeaderboard(period: LeaderboardWindow): Flow<FriendsLeaderboard?> =
        currentUser.userId
            .flatMapLatest { uid ->
                // Without a user id the leaderboard is emitted as null.
                if (uid == null) flowOf(null)
                else snapshots.observe(uid, leaderboardKey(period), LeaderboardDto::class.java)
            }
            .map { value ->
                val leaderboard: Stored<LeaderboardDto>? = value
                val safeLeaderboard = leaderboard?.value
                // A null element or a null value emits null instead of being dropped, so collectors
                // see the leaderboard disappear.
                if (leaderboard != null && safeLeaderboard != null) SocialMapper.leaderboard(safeLeaderboard, period) else null
            }
            .catch { e ->
                // SQLiteException is a RuntimeException, not an IOException.
                if (e is CancellationException) throw e
                if (e is IOException || e is SQLiteException || e is IllegalStateException) {
                    /**
                     * Logs the error, then emits null so collectors get no leaderboard instead of the exception.
                     */
                    Log.w(TAG, "Failed to read friends leaderboard", e)
                    emit(null)
                } else throw e
            }

    override fun observeMe(): Flow<FriendsMe?> =
        currentUser.userId
            .flatMapLatest { s ->
                // A null id emits one null instead of observing the snapshot store.
                if (s == null) flowOf(null) else snapshots.observe(s, ME_KEY, FriendsMeDto::class.java)
            }
            .map { value ->
                val dto: Stored<FriendsMeDto>? = value
                val safeDto = dto?.value
                // A null element or a null value still emits null rather than being skipped.
                if (dto != null && safeDto != null) SocialMapper.me(safeDto) else null
            }
            // Storage failures emit null; other errors rethrow.
            .catch { e ->
                if (e is IOException || e is SQLiteException) {
                    /**
                     * Logs the error and emits null so collectors see no profile instead of the exception.
                     */
                    Log.w(TAG, "Failed to read friends/me", e)
                    emit(null)
                } else throw e
            }

    override fun observeRequests(): Flow<FriendRequests> =
        currentUser.userId
            .flatMapLatest { s ->
                // A null id emits EMPTY once. Otherwise nothing is emitted until both lists have produced
                // a value, and the mapping reruns when either changes.
                if (s == null) flowOf(FriendRequests.EMPTY)
                else combine(friendDao.observe(s, "INCOMING"), friendDao.observe(s, "OUTGOING")) { incoming, outgoing ->
                    SocialMapper.requestsFromEntities(incoming, outgoing, gson)
                }
            }
            .catch { e ->
                // SQLiteException is a RuntimeException, not an IOException.
                if (e is CancellationException) throw e
                if (e is IOException || e is SQLiteException || e is IllegalStateException) {
                    /**
                     * Emits EMPTY, not null, because this stream's type is non-nullable.
                     */
                    Log.w(TAG, "Failed to read friend requests", e)
                    emit(FriendRequests.EMPTY)
                } else throw e
            }

    // ---- reads ----

    override suspend fun lookup(code: String): ApiResult<FriendLookup> =
        when (val r = apiCall(gson, gate) { api.lookup(code.trim()) }) {
            is ApiResult.Ok -> SocialMapper.lookup(r.value)?.let { ApiResult.Ok(it) } ?: malformed()
            is ApiResult.Err -> r
        }

    override suspend fun profile(friendId: String): ApiResult<FriendProfile> {
        // With no signed-in user, return before any network call.
        val uid = currentUser.resolveUserId() ?: return unauthorized()
        // A non-2xx status comes back as a Response, not an exception; apiCall checks it.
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

    override suspend fun blocks(): ApiResult<List<BlockedUser>> =
        when (val r = apiCall(gson, gate) { api.blocks() }) {
            is ApiResult.Err -> r
            is ApiResult.Ok -> ApiResult.Ok(r.value.blocked.orEmpty().mapNotNull(SocialMapper::blocked))
        }

    override suspend fun refresh(force: Boolean) {
        // Failures are only logged, never thrown, so callers of refresh see no error.
        when (val r = refreshAll(force)) {
            is ApiResult.Err -> Log.w(TAG, "Friends refresh failed: ${r.error.kind} ${r.error.code}")
            is ApiResult.Ok -> {
                // A null lastPeriod means no leaderboard has been refreshed yet, so there is
                // nothing to re-pull and consent is not read.
                val period = lastPeriod ?: return
                // Re-pull the leaderboard only when the user has granted consent.
                if (observeMe().first()?.consentGranted == true) refreshLeaderboard(period, force)
            }
        }
    }

    /**
     * Reloads the signed-in user's profile snapshot, friend requests and friends under a lock and
     * stores them. A non-forced call within 30 seconds of the last complete refresh for the same
     * user is skipped.
     */
    override suspend fun refreshAll(force: Boolean): ApiResult<Unit> =
        mutex.withLock {
            val userId = currentUser.resolveUserId() ?: return@withLock unauthorized()

            // A refresh is skipped only when it is not forced, is for the same user, and comes under 30
            // s after the last full success. With fetchedAt = 1000, a call at 30999 returns Ok, and one
            // at 31000 refetches.
            if (!force && userId == fetchedFor && clock() - fetchedAt < FRESHNESS_MS) {
                return@withLock ApiResult.Ok(Unit)
            }

            // All three calls still run after a failure. Only the first error is returned, and later
            // ones are dropped.
            var firstFailure: ApiResult.Err? = null

            when (val r = apiCall(gson, gate) { refreshAllMe() }) {
                is ApiResult.Ok -> {
                    // Results are written only if sameUser(userId) still holds after the call returns.
                    if (sameUser(userId)) {
                        snapshots.put(userId, ME_KEY, r.value, clock())
                    }
                }
                is ApiResult.Err -> {
                    // An error of a STOP_KINDS kind ends the refresh before the other two calls. Other
                    // errors let them run.
                    if (r.error.kind in STOP_KINDS) return@withLock r
                    firstFailure = firstFailure ?: r
                }
            }

            when (val r = apiCall(gson, gate) { refreshAllRequests() }) {
                is ApiResult.Ok -> {
                    if (sameUser(userId)) {
                        val now = clock()
                        // i is the position in the server list, so mapping a dto to null leaves a gap. If item
                        // 1 is dropped, the kept items carry 0 and 2.
                        val incoming =
                            r.value.incoming.orEmpty().mapIndexedNotNull { i, dto ->
                                SocialMapper.requestEntity(userId, dto, "INCOMING", i, gson, now)
                            }
                        val outgoing =
                            r.value.outgoing.orEmpty().mapIndexedNotNull { i, dto ->
                                SocialMapper.requestEntity(userId, dto, "OUTGOING", i, gson, now)
                            }
                        friendDao.replaceRequests(userId, incoming, outgoing)
                    }
                }
                is ApiResult.Err -> firstFailure = firstFailure ?: r
            }

            when (val r = apiCall(gson, gate) { refreshAllFriends() }) {
                is ApiResult.Ok -> {
                    if (sameUser(userId)) {
                        val now = clock()
                        val friends =
                            r.value.friends.orEmpty().mapIndexedNotNull { i, dto ->
                                SocialMapper.friendEntity(userId, dto, i, gson, now)
                            }
                        friendDao.replaceFriends(userId, friends)
                    }
                }
                is ApiResult.Err -> firstFailure = firstFailure ?: r
            }

            // The timestamp is recorded only after a full success, so a partial failure is retried on
            // the next call.
            if (firstFailure == null) {
                fetchedFor = userId
                fetchedAt = clock()
                ApiResult.Ok(Unit)
            } else {
                firstFailure
            }
        }

    /**
     * Fetches the leaderboard for [window]. Unless [force] is set, a fetch made
     * within the last 60s is served from the stored snapshot.
     */
    override suspend fun refreshLeaderboard(
        window: LeaderboardWindow,
        force: Boolean,
    ): ApiResult<FriendsLeaderboard> {
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        lastPeriod = window
        val key = leaderboardKey(window)

        if (!force) {
            // Coalesce rapid re-opens: within 60s return the disk snapshot
            // without re-fetching. Forced refresh always hits the wire.
            val now = clock()
            // No entry reads as 0, so the first call for a key always fetches.
            val fetchedAt = leaderboardFetchedAt["$userId|$key"] ?: 0L
            // Example: stored at 1_000_000 and now 1_030_000 gives 30_000, under 60_000, so the
            // snapshot is tried.
            if (now - fetchedAt < LEADERBOARD_FRESHNESS_MS) {
                // A missing snapshot falls through to a network fetch even inside the window.
                snapshots.get<LeaderboardDto>(userId, key, LeaderboardDto::class.java)?.let { cached ->
                    return ApiResult.Ok(SocialMapper.leaderboard(cached.value, window))
                }
            }
        }

        val result = apiCall(gson, gate) {
            refreshLeaderboardResult(window)
        }
        if (result is ApiResult.Err) return result
        // The cast cannot fail because every Err returned just above.
        val dto = (result as ApiResult.Ok).value

        // Only cache when the session still belongs to the same user.
        if (sameUser(userId)) {
            val now = clock()
            // One timestamp goes to both the snapshot and the debounce map, so the 60s counts from
            // the store.
            snapshots.put(userId, key, dto, now)
            leaderboardFetchedAt["$userId|$key"] = now
        }
        return ApiResult.Ok(SocialMapper.leaderboard(dto, window))
    }

    // ---- mutations ----

    override suspend fun sendRequest(
        nickname: String?,
        code: String?,
        source: FriendRequestSource,
        consent: Boolean,
    ): ApiResult<SendOutcome> {
        // No signed-in user returns unauthorized before any request is made.
        val user = currentUser.resolveUserId() ?: return unauthorized()
        val trimmedNickname = nickname?.trim()?.takeIf { it.isNotEmpty() }
        // The code is only sent when no nickname was given.
        val trimmedCode = if (nickname.isNullOrBlank()) code?.trim()?.takeIf { it.isNotEmpty() } else null
        val body = SendFriendRequestBody(
            nickname = trimmedNickname,
            code = trimmedCode,
            source = source.name,
            consent = consent,
        )
        val result = apiCall(gson, gate, true) { sendRequestResult(body) }
        if (result is ApiResult.Err) return result
        val dto = (result as ApiResult.Ok<SendFriendRequestResultDto>).value
        val sendResult = SendResult.fromApi(dto.result)
        // Achievements are offered before the user check, so they are not dropped if the user changed.
        offerAchievements(dto.newAchievements)
        // The mutex serializes these local writes, and they run only if sameUser still holds for the
        // id resolved before the request.
        mutex.withLock {
            if (sameUser(user)) {
                if (consent) patchMe(user) { withConsentGranted(it) }
                dto.request?.let { request ->
                    SocialMapper.requestEntity(user, request, "OUTGOING", -1, gson, clock())?.let {
                        friendDao.upsertRequests(listOf(it))
                    }
                }
                dto.friend?.let { addFriendLocally(user, it) }
            }
            // Reset whether or not the user matched, so fetchedAt goes back to 0 after every successful
            // send.
            fetchedAt = 0L
        }
        // Called after the lock is released.
        refreshCoordinator.afterOwnWrite(OwnWrite.FRIENDS)
        // Falls back to the friend's username; stays null when the response has neither.
        return ApiResult.Ok(SendOutcome(sendResult, username = dto.request?.user?.username ?: dto.friend?.username))
    }

    // region partner trust

    /** Budgeted call outside the lock; a request the server no longer knows is dropped locally. */
    override suspend fun accept(requestId: String, grantConsent: Boolean): ApiResult<FriendCard?> {
        // Without a resolved user no network call is made and UNAUTHORIZED is returned.
        val ownId = currentUser.resolveUserId() ?: return unauthorized()
        val result = apiCall(gson, gate, true) { acceptResult(requestId, grantConsent) }
        if (result is ApiResult.Err) {
            // A NOT_FOUND answer means the server no longer has this request, so its local row is
            // removed while the error is still returned to the caller.
            if (result.error.kind == ApiError.Kind.NOT_FOUND) dropRequest(ownId, requestId)
            return result
        }
        // Every Err has already returned above, so only an Ok value reaches this cast.
        val dto = (result as ApiResult.Ok<AcceptFriendRequestResultDto>).value
        offerAchievements(dto.newAchievements)
        mutex.withLock {
            // Skip the local patch if the signed-in user changed while the call was running.
            if (sameUser(ownId)) {
                // The pending request row is removed before the new friend row is added, so the
                // cache never shows the same person as both a request and a friend.
                friendDao.delete(FriendEntity.requestRowId(requestId))
                if (grantConsent) patchMe(ownId) { withConsentGranted(it) }
                dto.friend?.let { addFriendLocally(ownId, it) }
            }
            // Runs even when the user changed, so the next read refetches from the server instead
            // of trusting a cache written before this accept.
            fetchedAt = 0L
        }
        // Called after the lock is released and only on success, so the coordinator is not
        // notified about failed writes.
        refreshCoordinator.afterOwnWrite(OwnWrite.FRIENDS)
        return ApiResult.Ok(dto.friend?.let { SocialMapper.friend(it) })
    }

    override suspend fun block(userId: String): ApiResult<Unit> {
        val ownId = currentUser.resolveUserId() ?: return unauthorized()
        val result = apiCall(gson, gate) { blockResult(userId) }
        when (result) {
            is ApiResult.Err -> return result
            is ApiResult.Ok -> dropUser(ownId, userId)
        }
        refreshCoordinator.afterOwnWrite(OwnWrite.FRIENDS)
        return ApiResult.Ok(Unit)
    }

    // endregion

    // Friend requests and blocked users: cancelling, declining and declining all requests.

    override suspend fun cancel(requestId: String): ApiResult<Unit> {
        // Without a resolved user, this returns unauthorized before any network call.
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        return when (val r = apiCall(gson, gate) { cancelResult(requestId) }) {
            is ApiResult.Ok -> {
                dropRequest(userId, requestId)
                refreshCoordinator.afterOwnWrite(OwnWrite.FRIENDS)
                ApiResult.Ok(Unit)
            }
            // The row was already gone server-side — drop the local copy too.
            is ApiResult.Err -> if (r.error.kind == ApiError.Kind.NOT_FOUND) {
                dropRequest(userId, requestId)
                r
            } else r
        }
    }

    override suspend fun decline(requestId: String, block: Boolean): ApiResult<Boolean> {
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        return when (val r = apiCall(gson, gate) { declineResult(requestId, block) }) {
            is ApiResult.Ok -> {
                dropRequest(userId, requestId)
                refreshCoordinator.afterOwnWrite(OwnWrite.FRIENDS)
                // The server's blocked flag wins; the requested block value is only a fallback
                // when the response omits it.
                ApiResult.Ok(r.value.blocked ?: block)
            }
            is ApiResult.Err -> if (r.error.kind == ApiError.Kind.NOT_FOUND) {
                // As in cancel, a NOT_FOUND still drops the local row, but the error is returned
                // and no refresh is triggered.
                dropRequest(userId, requestId)
                r
            } else r
        }
    }

    override suspend fun declineAll(): ApiResult<Int> {
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        return when (val r = apiCall(gson, gate) { declineAllResult() }) {
            is ApiResult.Ok -> {
                // Clears the cached incoming requests and resets fetchedAt so the next
                // read goes back to the server.
                mutex.withLock {
                    // The delete is skipped when sameUser(userId) fails, but fetchedAt is still
                    // reset.
                    if (sameUser(userId)) friendDao.deleteByUser(userId, "INCOMING")
                    fetchedAt = 0
                }
                refreshCoordinator.afterOwnWrite(OwnWrite.FRIENDS)
                // A missing count is reported as zero declined requests.
                ApiResult.Ok(r.value.count ?: 0)
            }
            is ApiResult.Err -> r
        }
    }

    /** Regenerates the friend code and updates the cached profile with it. */
    override suspend fun regenerateCode(): ApiResult<FriendCodeDto> {
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        val r = apiCall(gson, gate, true) { regenerateCodeResult() }
        if (r is ApiResult.Ok) {
            // Patch the cached profile in place rather than wiping.
            mutex.withLock {
                if (sameUser(userId)) patchMe(userId) {
                    it.copy(friendCode = r.value.friendCode, friendCodeDisplay = r.value.friendCodeDisplay, inviteUrl = r.value.inviteUrl)
                }
            }
        }
        return r
    }

    /** Removes a friend; a NOT_FOUND answer still drops the user locally. */
    override suspend fun removeFriend(accountId: String): ApiResult<Unit> {
        val userId = currentUser.resolveUserId() ?: return unauthorized()

        val result = apiCall(gson, gate) {
            removeFriendResult(accountId)
        }
        if (result is ApiResult.Err) {
            // Any error other than NOT_FOUND leaves local state untouched.
            if (result.error.kind != ApiError.Kind.NOT_FOUND) {
                return result
            }
            // Converged state: server already has no friendship.
            dropUser(userId, accountId)
            // The NOT_FOUND Err still reaches the caller, and the coordinator is not notified on
            // this path.
            return result
        }

        // Drop the user from the local snapshot so the UI list updates.
        dropUser(userId, accountId)
        refreshCoordinator.afterOwnWrite(OwnWrite.FRIENDS)
        return ApiResult.Ok(Unit)
    }

    override suspend fun unblock(userId: String): ApiResult<Unit> {
        // Any response body is dropped, and no cached data is changed here.
        val result = apiCall(gson = gson, gate = gate) { api.unblock(userId) }
        return when (result) {
            is ApiResult.Err -> result
            is ApiResult.Ok -> ApiResult.Ok(Unit)
        }
    }

    override suspend fun report(username: String?, targetUserId: String?, source: ReportSource): ApiResult<Unit> {
        // Trimming and dropping empty strings means whitespace-only input counts as absent in the
        // check below.
        val uname = username?.trim()?.takeIf { it.isNotEmpty() }
        val uid = targetUserId?.trim()?.takeIf { it.isNotEmpty() }
        val body = ReportNicknameRequest(username = uname, userId = uid, source = source.name)
        // A report needs either a username or a user id.
        if (body.username == null && body.userId == null) {
            return ApiResult.Err(ApiError(ApiError.Kind.VALIDATION, null, null, null))
        }

        return when (val result = apiCall(gson, gate) { userApi.reportNickname(body) }) {
            is ApiResult.Err -> result
            is ApiResult.Ok -> ApiResult.Ok(Unit)
        }
    }

    // Withdrawing consent also drops the locally cached friends, leaderboards and feed.
    override suspend fun setConsent(granted: Boolean): ApiResult<ConsentOutcome> {
        // Without a resolved user id, no request is sent.
        val uid = currentUser.resolveUserId() ?: return unauthorized()
        return when (val r = apiCall(gson, gate) { setConsentResult(granted) }) {
            is ApiResult.Err -> r
            is ApiResult.Ok -> {
                val dto = r.value
                mutex.withLock {
                    // Local data is changed only while sameUser(uid) holds, so a reply that
                    // arrives after the user switched leaves the new user's cache alone.
                    if (sameUser(uid)) {
                        if (!granted) {
                            friendDao.clearFor(uid)
                            LeaderboardWindow.entries.forEach { w ->
                                snapshots.delete(uid, leaderboardKey(w))
                            }
                            // Only the "feed:0" snapshot is deleted here.
                            snapshots.delete(uid, FeedRepository.FIRST_PAGE_KEY)
                        }
                        patchMe(uid) { me -> withConsentResult(dto, granted, me) }
                    }
                    // Zeroed whether or not the user matched.
                    fetchedAt = 0L
                }
                // Called after the lock is released, not while holding the mutex.
                refreshCoordinator.afterOwnWrite(OwnWrite.FRIENDS)
                // The server's granted value wins over the requested one. Removed counts default
                // to 0 when absent.
                ApiResult.Ok(
                    ConsentOutcome(
                        granted = dto.granted ?: granted,
                        removedFriends = dto.removed?.friends ?: 0,
                        removedRequests = dto.removed?.requests ?: 0,
                    ),
                )
            }
        }
    }

    override suspend fun setPrivacy(
        showAchievements: Boolean?,
        showQuestProgress: Boolean?,
        showLastSeen: Boolean?,
        codeOnly: Boolean?,
    ): ApiResult<FriendsPrivacy> {
        // Read before the request so the cache update can be matched to the user who sent it; with
        // no user, no request is sent.
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        val patch = FriendsPrivacyPatch(
            showAchievements = showAchievements,
            showQuestProgress = showQuestProgress,
            showLastSeen = showLastSeen,
            requestsCodeOnly = codeOnly,
        )
        // On Err the result is returned unchanged and the cached profile is left as it was.
        val result = apiCall(gson = gson, gate = gate) { setPrivacyResult(patch) }
        return when (result) {
            is ApiResult.Err -> result
            is ApiResult.Ok -> {
                val dto = result.value
                // Update the cached profile only if the signed-in user hasn't changed meanwhile
                mutex.withLock { if (sameUser(userId)) patchMe(userId) { withPrivacy(result, it) } }
                ApiResult.Ok(SocialMapper.privacy(dto))
            }
        }
    }

    // ---- local cache helpers ----

    /**
     * Inserts [dto] into the cached friends list, re-indexes the positions of
     * the whole list, and removes any incoming/outgoing request rows for the
     * same counterpart.
     */
    private suspend fun addFriendLocally(userId: String, dto: FriendDto) {
        // A null mapping returns before any write, so the friends list and request rows stay
        // unchanged.
        val entity = SocialMapper.friendEntity(
            userId,
            dto,
            0,
            gson,
            clock()
        ) ?: return
        // Dropping any row with the same id before appending keeps a re-added friend from
        // appearing twice. Because sortedBy is stable, the new entity at position 0 sorts after an
        // existing position-0 row.
        val ordered = (friendDao.get(userId, "FRIEND").filter { it.id != entity.id } + entity)
            .sortedBy { it.listPosition }
        // Collapses duplicate or gapped positions into 0..n-1; positions 0, 0, 1, 2 become 0, 1,
        // 2, 3.
        val reindexed = ordered.mapIndexed { index, f -> f.copy(listPosition = index) }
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
     * Drops the cached request row for [requestId] when [userId] is still the
     * current user, and invalidates the friends refresh stamp.
     */
    private suspend fun dropRequest(userId: String, requestId: String) {
        mutex.withLock {
            // Skips the delete when the viewer has changed, so another account's cached rows are
            // left alone.
            if (sameUser(userId)) {
                friendDao.delete(FriendEntity.requestRowId(requestId))
            }
            // Reset even when the user changed, so the next refresh always refetches.
            fetchedAt = 0L
        }
    }

    /**
     * Removes the friendship and pending requests between [userId] and [otherUserId],
     * and drops [otherUserId]'s entries from the cached first feed page.
     */
    private suspend fun dropUser(userId: String, otherUserId: String) = mutex.withLock {
        if (sameUser(userId)) {
            friendDao.delete(FriendEntity.friendRowId(otherUserId))
            for (kind in listOf(
                "INCOMING",
                "OUTGOING",
            )) {
                for (entity in friendDao.get(userId, kind)
                    .filter { it.otherUserId == otherUserId }
                ) {
                    friendDao.delete(entity.id)
                }
            }

            val feed = snapshots.get<FeedPageDto>(userId, FeedRepository.FIRST_PAGE_KEY, FeedPageDto::class.java)
            if (feed != null) {
                val items = feed.value.items.orEmpty()
                // Entries by the current user are always kept.
                val kept = items.filterNot { item ->
                    item.actor?.isMe != true && item.actor?.userId == otherUserId
                }
                if (kept.size != items.size) {
                    // Keeps the old fetch time so that removing entries does not make the cached
                    // page look newer. The page is written back only when something was removed.
                    snapshots.put(userId, FeedRepository.FIRST_PAGE_KEY, feed.value.copy(items = kept), feed.fetchedAt)
                }
            }
        }
        // Runs even when the user check fails, and still inside the lock, so the reset is never
        // skipped.
        fetchedAt = 0L
    }

    private suspend fun patchMe(
        userId: String,
        transform: (FriendsMeDto) -> FriendsMeDto,
    ): FriendsMeDto? {
        val existing = snapshots.get<FriendsMeDto>(userId, ME_KEY, FriendsMeDto::class.java)
            ?: return null
        val patched = transform(existing.value)
        // Keeps the existing fetch time, as for the feed page. Returns null and writes nothing
        // when there is no cached "friends_me" snapshot.
        snapshots.put(userId, ME_KEY, patched, existing.fetchedAt)
        return patched
    }

    // region me-block patches

    /** Marks the friends consent as granted on the cached me-block. */
    private fun withConsentGranted(me: FriendsMeDto): FriendsMeDto =
        me.copy(consent = (me.consent ?: FriendsConsentStateDto()).copy(granted = true))

    /** The server's consent answer overwrites the cached one; [granted] is used only when it has none. */
    private fun withConsentResult(result: FriendsConsentResultDto, granted: Boolean, me: FriendsMeDto): FriendsMeDto =
        me.copy(
            consent = (me.consent ?: FriendsConsentStateDto()).copy(granted = result.granted ?: granted),
            friendCode = result.friendCode,
            friendCodeDisplay = result.friendCode?.let { SocialMapper.displayCode(it) },
        )

    /** Replaces the cached privacy block with the server's response. */
    private fun withPrivacy(result: ApiResult<FriendsPrivacyDto>, me: FriendsMeDto): FriendsMeDto =
        me.copy(privacy = (result as ApiResult.Ok<FriendsPrivacyDto>).value)

    // endregion

    private fun offerAchievements(unlocked: List<AchievementDto>?) {
        val newFacts = unlocked.orEmpty()
            .filter { it.id.isNotBlank() }
        if (newFacts.isEmpty()) return
        try {
            rewardEventBus.offerAchievements(newFacts.map { AchievementV2Mapper.fromUnlocked(it) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Failed to show new achievements", e)
        }
    }

    private suspend fun sameUser(userId: String): Boolean =
        currentUser.resolveUserId() == userId

    /**
     * Generic so it fits any result type; the three nulls leave the error's remaining fields
     * empty.
     */
    private fun <T> unauthorized(): ApiResult<T> =
        ApiResult.Err(ApiError(ApiError.Kind.UNAUTHORIZED, null, null, null))

    private fun <T> malformed(): ApiResult<T> =
        ApiResult.Err(ApiError(ApiError.Kind.SERVER, 200, null, null))

    // ---- the SocialApi calls, raw ----

    /**
     * A non-2xx status comes back as a Response here, not an exception.
     */
    private suspend fun refreshAllMe(): Response<ApiResponse<FriendsMeDto>> = api.me()

    /**
     * Network failures still throw; only HTTP error statuses return as a Response.
     */
    private suspend fun refreshAllRequests(): Response<ApiResponse<FriendRequestsDto>> = api.requests()

    /**
     * Returns the raw Response, so callers must check status and body.
     */
    private suspend fun refreshAllFriends(): Response<ApiResponse<FriendsListDto>> = api.friends()

    /**
     * Passes period.api rather than the enum itself to the leaderboard call.
     */
    private suspend fun refreshLeaderboardResult(period: LeaderboardWindow): Response<ApiResponse<LeaderboardDto>> =
        api.leaderboard(period.api)

    /**
     * No caching or retry here; every call goes through to api.regenerateCode.
     */
    private suspend fun regenerateCodeResult(): Response<ApiResponse<FriendCodeDto>> = api.regenerateCode()

    /**
     * userId is passed on unchecked, so blank ids are not rejected here.
     */
    private suspend fun removeFriendResult(userId: String): Response<ApiResponse<SocialResultDto>> = api.remove(userId)

    /**
     * The body is forwarded unchanged; no field validation happens in this function.
     */
    private suspend fun sendRequestResult(body: SendFriendRequestBody): Response<ApiResponse<SendFriendRequestResultDto>> =
        api.sendRequest(body)

    /**
     * Wraps the flag in FriendsConsentRequest, so callers pass only a Boolean.
     */
    private suspend fun setConsentResult(granted: Boolean): Response<ApiResponse<FriendsConsentResultDto>> =
        api.setConsent(FriendsConsentRequest(granted))

    /**
     * Forwards the patch unchanged; callers read the updated privacy from the response body.
     */
    private suspend fun setPrivacyResult(patch: FriendsPrivacyPatch): Response<ApiResponse<FriendsPrivacyDto>> =
        api.setPrivacy(patch)

    private suspend fun acceptResult(
        requestId: String,
        consent: Boolean
    ): Response<ApiResponse<AcceptFriendRequestResultDto>> = api.accept(requestId, AcceptFriendRequestBody(consent))

    private suspend fun blockResult(userId: String): Response<ApiResponse<SocialResultDto>> =
        api.block(BlockUserBody(userId))

    private suspend fun cancelResult(requestId: String): Response<ApiResponse<SocialResultDto>> = api.cancel(requestId)

    private suspend fun declineAllResult(): Response<ApiResponse<DeclineAllResultDto>> = api.declineAll()

    private suspend fun declineResult(
        requestId: String,
        block: Boolean
    ): Response<ApiResponse<DeclineFriendRequestResultDto>> = api.decline(requestId, DeclineFriendRequestBody(block))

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
