package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.SocialMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.api.AcceptFriendRequestResultDto
import com.tordabex.name.data.remote.api.FriendsConsentResultDto
import com.tordabex.name.data.remote.api.FriendsConsentStateDto
import com.tordabex.name.data.remote.api.FriendsMeDto
import com.tordabex.name.data.remote.api.FriendsPrivacyDto
import com.tordabex.name.database.dao.FriendDao
import com.tordabex.name.database.entities.FriendEntity
import com.tordabex.name.domain.model.FriendCard
import com.tordabex.name.domain.model.LeaderboardWindow
import com.tordabex.name.domain.repository.ISocialRepository
import com.tordabex.name.refresh.OwnWrite
import com.tordabex.name.refresh.RefreshCoordinator
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Social repository: the server is the source of truth; the local friends cache is patched
 * under [mutex] after each successful mutation.
 */
class SocialRepository(
    private val friendDao: FriendDao,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val gate: AppUpdateGate,
    private val refreshCoordinator: RefreshCoordinator,
) : ISocialRepository, RefreshTarget {

    private var fetchedAt = 0L

    /** Serialises writes to the local friends cache. */
    private val mutex = Mutex()

    // region partner trust

    /** Budgeted call outside the lock; a request the server no longer knows is dropped locally. */
    override suspend fun accept(fromUserId: String, grantConsent: Boolean): ApiResult<FriendCard?> {
        // Without a resolved user no network call is made and UNAUTHORIZED is returned.
        val ownId = currentUser.resolveUserId() ?: return unauthorized()
        val result = apiCall(gson, gate, true) { friendsApi.acceptRequest(fromUserId, grantConsent) }
        if (result is ApiResult.Err) {
            // A NOT_FOUND answer means the server no longer has this request, so its local row is
            // removed while the error is still returned to the caller.
            if (result.error.kind == ApiError.Kind.NOT_FOUND) dropRequest(ownId, fromUserId)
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
                friendDao.delete(FriendEntity.requestRowId(fromUserId))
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
        val result = apiCall(gson, gate) { friendsApi.block(userId) }
        when (result) {
            is ApiResult.Err -> return result
            is ApiResult.Ok -> dropUser(ownId, userId)
        }
        refreshCoordinator.afterOwnWrite(OwnWrite.FRIENDS)
        return ApiResult.Ok(Unit)
    }

    // endregion

    // region me-block patches

    /** Marks the friends consent as granted on the cached me-block. */
    private fun withConsentGranted(me: FriendsMeDto): FriendsMeDto =
        me.copy(consent = (me.consent ?: FriendsConsentStateDto()).copy(granted = true))

    /** The server's consent answer overwrites the cached one; [granted] is used only when it has none. */
    private fun withConsentResult(result: FriendsConsentResultDto, granted: Boolean, me: FriendsMeDto): FriendsMeDto =
        me.copy(
            consent = (me.consent ?: FriendsConsentStateDto()).copy(granted = result.granted ?: granted),
            friendCode = result.friendCode,
            displayCode = result.friendCode?.let { SocialMapper.displayCode(it) },
        )

    /** Replaces the cached privacy block with the server's response. */
    private fun withPrivacy(result: ApiResult<FriendsPrivacyDto>, me: FriendsMeDto): FriendsMeDto =
        me.copy(privacy = (result as ApiResult.Ok<FriendsPrivacyDto>).value)

    // endregion

    private suspend fun sameUser(userId: String): Boolean =
        currentUser.resolveUserId() == userId

    /**
     * Generic so it fits any result type; the three nulls leave the error's remaining fields
     * empty.
     */
    private fun <T> unauthorized(): ApiResult<T> =
        ApiResult.Err(ApiError(ApiError.Kind.UNAUTHORIZED, null, null, null))

    companion object {
        // Every leaderboard key is the window's api value prefixed with "lb:".
        fun leaderboardKey(period: LeaderboardWindow): String = "lb:${period.api}"
    }
}
