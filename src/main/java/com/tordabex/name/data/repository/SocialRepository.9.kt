package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.database.dao.FriendDao
import com.tordabex.name.domain.model.ConsentOutcome
import com.tordabex.name.domain.model.LeaderboardWindow
import com.tordabex.name.domain.repository.ISocialRepository
import com.tordabex.name.refresh.OwnWrite
import com.tordabex.name.refresh.RefreshCoordinator
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SocialRepository(
    private val api: GiraffeApi,
    private val friendDao: FriendDao,
    private val snapshots: SnapshotStore,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val gate: AppUpdateGate,
    private val refreshCoordinator: RefreshCoordinator,
) : ISocialRepository, RefreshTarget {

    private var fetchedAt: Long = 0L

    private val mutex = Mutex()

    companion object {
        // Gives one snapshot key per window, "lb:" followed by period.api.
        fun leaderboardKey(period: LeaderboardWindow): String = "lb:" + period.api
    }

    // Withdrawing consent also drops the locally cached friends, leaderboards and feed.
    override suspend fun setConsent(granted: Boolean): ApiResult<ConsentOutcome> {
        // Without a resolved user id, no request is sent.
        val uid = currentUser.resolveUserId() ?: return unauthorized()
        return when (val r = apiCall(gson, gate) { api.setFriendsConsent(mapOf("granted" to granted)) }) {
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
                            snapshots.delete(uid, "feed:0")
                        }
                        patchMe(uid) { me ->
                            me.copy(
                                isFriendsConsented = dto.granted ?: granted,
                                myPseudonym = dto.myPseudonym ?: me.myPseudonym,
                            )
                        }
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
                        clearedFriends = dto.removed?.friends ?: 0,
                        clearedRequests = dto.removed?.requests ?: 0,
                    ),
                )
            }
        }
    }
}
