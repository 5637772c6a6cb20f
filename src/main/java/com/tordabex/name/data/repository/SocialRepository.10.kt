package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.SocialMapper
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.api.FriendsPrivacyPatch
import com.tordabex.name.data.remote.api.SocialApi
import com.tordabex.name.domain.model.FriendsPrivacy
import com.tordabex.name.domain.model.LeaderboardWindow
import com.tordabex.name.domain.repository.ISocialRepository
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SocialRepository(
    private val api: SocialApi,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val gate: AppUpdateGate,
) : ISocialRepository, RefreshTarget {

    /**
     * Guards cached-profile updates so the same-user check and the patch happen together.
     */
    private val mutex = Mutex()

    // ── Friends ─────────────────────────────────────────────────────────────

    override suspend fun setPrivacy(
        allowFromNonFriends: Boolean?,
        receiveRequests: Boolean?,
        shareHeatmap: Boolean?,
        leaderboardEnabled: Boolean?,
    ): ApiResult<FriendsPrivacy> {
        // Read before the request so the cache update can be matched to the user who sent it; with
        // no user, no request is sent.
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        val patch = FriendsPrivacyPatch(
            allowFromNonFriends = allowFromNonFriends,
            receiveRequests = receiveRequests,
            shareHeatmap = shareHeatmap,
            leaderboardEnabled = leaderboardEnabled,
        )
        // On Err the result is returned unchanged and the cached profile is left as it was.
        val result = apiCall(gson = gson, gate = gate) { api.setPrivacy(patch) }
        return when (result) {
            is ApiResult.Err -> result
            is ApiResult.Ok -> {
                val dto = result.value
                // Update the cached profile only if the signed-in user hasn't changed meanwhile
                mutex.withLock { if (sameUser(userId)) patchMe(userId) { dto } }
                ApiResult.Ok(SocialMapper.privacy(dto))
            }
        }
    }

    override suspend fun unblock(userId: String): ApiResult<Unit> {
        // Any response body is dropped, and no cached data is changed here.
        val result = apiCall(gson = gson, gate = gate) { api.unblock(userId) }
        return when (result) {
            is ApiResult.Err -> result
            is ApiResult.Ok -> ApiResult.Ok(Unit)
        }
    }

    companion object {
        fun leaderboardKey(period: LeaderboardWindow): String = "lb:${period.api}"
    }
}
