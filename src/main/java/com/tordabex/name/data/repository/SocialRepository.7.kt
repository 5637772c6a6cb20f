package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.SocialMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.api.FriendsConsentStateDto
import com.tordabex.name.data.remote.api.FriendsMeDto
import com.tordabex.name.data.remote.api.LeaderboardDto
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.domain.model.FriendsLeaderboard
import com.tordabex.name.domain.model.FriendsMe
import com.tordabex.name.domain.model.LeaderboardWindow
import com.tordabex.name.domain.repository.ISocialRepository
import com.tordabex.name.refresh.OwnWrite
import com.tordabex.name.refresh.RefreshCoordinator
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

// This part of the class SocialRepository holds the leaderboard refresh,
// the friend-code regeneration and the friend removal, with their cache handling.
// Members used here but declared in other parts of the class:
//   private suspend fun dropUser(s: String, s1: String)
//   private suspend fun patchMe(s: String, function: (FriendsMeDto) -> FriendsMeDto): FriendsMeDto
//   private suspend fun sameUser(s: String): Boolean
//   private fun <T> unauthorized(): ApiResult<T>
@Singleton
class SocialRepository @Inject constructor(
    private val snapshots: SnapshotStore,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val gate: AppUpdateGate,
    private val refreshCoordinator: RefreshCoordinator,
    private var clock: () -> Long = { System.currentTimeMillis() },
) : ISocialRepository, RefreshTarget {
    // Set on every leaderboard call that resolves a user, before the fetch, so it holds the last
    // requested window even when that fetch fails.
    @Volatile
    private var lastPeriod: LeaderboardWindow? = null
    private val mutex = Mutex()
    // Keyed "userId|lb:<window>" so users and windows never share a debounce time; values are
    // clock() milliseconds.
    private val leaderboardFetchedAt = ConcurrentHashMap<String, Long>()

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
            if (now - fetchedAt < HORIZON_WRITE_DEBOUNCE_MS) {
                // A missing snapshot falls through to a network fetch even inside the window.
                snapshots.get(userId, key, LeaderboardDto::class.java)?.let { cached ->
                    return ApiResult.Ok(SocialMapper.leaderboard(cached.value, window))
                }
            }
        }

        val result = apiCall(gson, gate) {
            ApiResult.Ok(api.leaderboard(window.api))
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

    /** Regenerates the friend code and updates the cached profile with it. */
    override suspend fun regenerateCode(): ApiResult<FriendsMe> {
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        val result = apiCall(gson, gate, blocking = true) {
            ApiResult.Ok(api.regenerateCode())
        }
        if (result is ApiResult.Err) return result
        val dto = (result as ApiResult.Ok).value

        // Patch the cached profile in place rather than wiping.
        val patched = mutex.withLock {
            // The user check and patchMe run under the mutex, so another regenerateCode in this
            // repository cannot interleave its read-modify-write.
            if (!sameUser(userId)) null
            else patchMe(userId) { current ->
                current.copy(
                    code = dto.friendCode,
                    codeDisplay = dto.friendCodeDisplay,
                    inviteUrl = dto.inviteUrl,
                )
            }
        }
        val fallbackTtl = FriendsConsentStateDto(
            default = true,
        )
        // patched is null only when the session changed users; the answer is then built from the
        // response alone, with default set to true.
        return ApiResult.Ok(
            SocialMapper.me(
                patched ?: FriendsMeDto(
                    code = dto.friendCode,
                    codeDisplay = dto.friendCodeDisplay,
                    inviteUrl = dto.inviteUrl,
                    defaultTtl = fallbackTtl,
                )
            )
        )
    }

    /** Removes a friend; a NOT_FOUND answer still drops the user locally. */
    override suspend fun removeFriend(accountId: String): ApiResult<Unit> {
        val userId = currentUser.resolveUserId() ?: return unauthorized()

        val result = apiCall(gson, gate) {
            ApiResult.Ok(api.removeFriend(accountId))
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

    companion object {
        private const val HORIZON_WRITE_DEBOUNCE_MS: Long = 60_000L

        fun leaderboardKey(period: LeaderboardWindow): String = "lb:${period.api}"
    }
}
