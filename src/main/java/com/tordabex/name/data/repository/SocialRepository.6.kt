package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.SocialMapper
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.database.dao.FriendDao
import com.tordabex.name.domain.repository.ISocialRepository
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SocialRepository
constructor(
  private val api: FriendsApi,
  private val friendDao: FriendDao,
  private val snapshots: SnapshotStore,
  private val gson: Gson,
  private val gate: AppUpdateGate,
  private val currentUser: QuestsUserSource,
) : ISocialRepository, RefreshTarget {

  private val mutex = Mutex()
  private var fetchedFor: String? = null
  private var fetchedAt: Long = 0L
  private var clock: () -> Long = { System.currentTimeMillis() }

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
      if (!force && userId == fetchedFor && clock() - fetchedAt < 30000L) {
        return@withLock ApiResult.Ok(Unit)
      }

      // All three calls still run after a failure. Only the first error is returned, and later
      // ones are dropped.
      var firstFailure: ApiResult.Err? = null

      when (val r = apiCall(gson, gate) { api.getFriendsMe() }) {
        is ApiResult.Ok -> {
          // Results are written only if sameUser(userId) still holds after the call returns.
          if (sameUser(userId)) {
            snapshots.put(userId, "friends_me", r.value, clock())
          }
        }
        is ApiResult.Err -> {
          // An error of a STOP_KINDS kind ends the refresh before the other two calls. Other
          // errors let them run.
          if (r.error.kind in STOP_KINDS) return@withLock r
          firstFailure = firstFailure ?: r
        }
      }

      when (val r = apiCall(gson, gate) { api.getFriendRequests() }) {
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

      when (val r = apiCall(gson, gate) { api.getFriends() }) {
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
}
