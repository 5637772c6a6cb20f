package com.tordabex.name.data.repository

import com.tordabex.name.data.mapper.v2.SocialMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.api.ReportNicknameRequest
import com.tordabex.name.data.remote.api.SendFriendRequestBody
import com.tordabex.name.data.remote.api.SendFriendRequestResultDto
import com.tordabex.name.data.remote.api.SocialApi
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.database.dao.FriendDao
import com.tordabex.name.domain.model.FriendRequestSource
import com.tordabex.name.domain.model.LeaderboardWindow
import com.tordabex.name.domain.model.ReportSource
import com.tordabex.name.domain.model.SendOutcome
import com.tordabex.name.domain.model.SendResult
import com.tordabex.name.domain.repository.ISocialRepository
import com.tordabex.name.refresh.OwnWrite
import com.tordabex.name.refresh.RefreshCoordinator
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SocialRepository @Inject constructor(
  private val api: SocialApi,
  private val userApi: UserApi,
  private val friendDao: FriendDao,
  private val currentUser: QuestsUserSource,
  private val gson: Gson,
  private val gate: AppUpdateGate,
  private val refreshCoordinator: RefreshCoordinator,
) : ISocialRepository, RefreshTarget {

  private var fetchedAt = 0L

  /**
   * Timestamps stored request entities; can be replaced internally.
   */
  internal var clock: () -> Long = { System.currentTimeMillis() }

  private val mutex = Mutex()

  companion object {
    // A window whose api is "week" gives "lb:week".
    fun leaderboardKey(period: LeaderboardWindow): String = "lb:" + period.api
  }

  override suspend fun report(username: String?, userId: String?, source: ReportSource): ApiResult<Unit> {
    // Trimming and dropping empty strings means whitespace-only input counts as absent in the
    // check below.
    val uname = username?.trim()?.takeIf { it.isNotEmpty() }
    val uid = userId?.trim()?.takeIf { it.isNotEmpty() }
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

  override suspend fun sendRequest(
    username: String?,
    userId: String?,
    source: FriendRequestSource,
    autoAccept: Boolean,
  ): ApiResult<SendOutcome> {
    // No signed-in user returns unauthorized before any request is made.
    val user = currentUser.resolveUserId() ?: return unauthorized()
    val uname = username?.trim()?.takeIf { it.isNotEmpty() }
    // The user id is only sent when no username was given.
    val uid = if (username.isNullOrBlank()) userId?.trim()?.takeIf { it.isNotEmpty() } else null
    val body = SendFriendRequestBody(
      username = uname,
      userId = uid,
      source = source.name,
      autoAccept = autoAccept,
    )
    val result = apiCall(gson, gate, writes = true) { api.sendRequest(body) }
    if (result is ApiResult.Err) return result
    val w = (result as ApiResult.Ok<SendFriendRequestResultDto>).value
    val sendResult = SendResult.fromApi(w.result)
    // Achievements are offered before the user check, so they are not dropped if the user changed.
    offerAchievements(w.newAchievements)
    // The mutex serializes these local writes, and they run only if sameUser still holds for the
    // id resolved before the request.
    mutex.withLock {
      if (sameUser(user)) {
        if (autoAccept) patchMe(user) { it.copy(alreadyFriends = true, incomingPending = false) }
        w.request?.let { request ->
          SocialMapper.requestEntity(user, request, "OUTGOING", -1, gson, clock())?.let {
            friendDao.upsertRequests(listOf(it))
          }
        }
        w.friend?.let { addFriendLocally(user, it) }
      }
      // Reset whether or not the user matched, so fetchedAt goes back to 0 after every successful
      // send.
      fetchedAt = 0L
    }
    // Called after the lock is released.
    refreshCoordinator.afterOwnWrite(OwnWrite.FRIENDS)
    // Falls back to the friend's username; stays null when the response has neither.
    return ApiResult.Ok(SendOutcome(sendResult, username = w.request?.user?.username ?: w.friend?.username))
  }

}
