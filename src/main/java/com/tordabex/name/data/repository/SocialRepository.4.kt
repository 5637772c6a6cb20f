package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.SocialMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.api.SocialApi
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.database.dao.FriendDao
import com.tordabex.name.domain.model.BlockedUser
import com.tordabex.name.domain.repository.ISocialRepository
import com.tordabex.name.refresh.OwnWrite
import com.tordabex.name.refresh.RefreshCoordinator
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Friend requests and blocked users: listing blocks, cancelling, declining and declining all requests.
@Singleton
class SocialRepository @Inject constructor(
    private val api: SocialApi,
    private val friendDao: FriendDao,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val gate: AppUpdateGate,
    private val refreshCoordinator: RefreshCoordinator,
) : ISocialRepository, RefreshTarget {
    private var fetchedAt: Long = 0L

    /**
     * Guards fetchedAt together with the cached friend rows.
     */
    private val mutex = Mutex()

    override suspend fun blocks(): ApiResult<List<BlockedUser>> =
        when (val r = apiCall(gson, gate) { api.blocks() }) {
            is ApiResult.Err -> r
            is ApiResult.Ok -> ApiResult.Ok(r.value.blocked.orEmpty().mapNotNull(SocialMapper::blocked))
        }

    override suspend fun cancel(requestId: String): ApiResult<Unit> {
        // Without a resolved user, this returns unauthorized before any network call.
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        return when (val r = apiCall(gson, gate) { api.cancel(requestId) }) {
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

    override suspend fun decline(otherUserId: String, block: Boolean): ApiResult<Boolean> {
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        return when (val r = apiCall(gson, gate) { api.decline(otherUserId, block) }) {
            is ApiResult.Ok -> {
                dropRequest(userId, otherUserId)
                refreshCoordinator.afterOwnWrite(OwnWrite.FRIENDS)
                // The server's blocked flag wins; the requested block value is only a fallback
                // when the response omits it.
                ApiResult.Ok(r.value.blocked ?: block)
            }
            is ApiResult.Err -> if (r.error.kind == ApiError.Kind.NOT_FOUND) {
                // As in cancel, a NOT_FOUND still drops the local row, but the error is returned
                // and no refresh is triggered.
                dropRequest(userId, otherUserId)
                r
            } else r
        }
    }

    override suspend fun declineAll(): ApiResult<Int> {
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        return when (val r = apiCall(gson, gate) { api.declineAll() }) {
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
}
