package com.tordabex.name.domain.repository

import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.api.FriendCodeDto
import com.tordabex.name.domain.model.BlockedUser
import com.tordabex.name.domain.model.ConsentOutcome
import com.tordabex.name.domain.model.FriendCard
import com.tordabex.name.domain.model.FriendLookup
import com.tordabex.name.domain.model.FriendProfile
import com.tordabex.name.domain.model.FriendRequests
import com.tordabex.name.domain.model.FriendRequestSource
import com.tordabex.name.domain.model.FriendsLeaderboard
import com.tordabex.name.domain.model.FriendsMe
import com.tordabex.name.domain.model.FriendsPrivacy
import com.tordabex.name.domain.model.LeaderboardWindow
import com.tordabex.name.domain.model.ReportSource
import com.tordabex.name.domain.model.SendOutcome
import kotlinx.coroutines.flow.Flow

/**
 * Друзья, заявки и рейтинг.
 */
interface ISocialRepository {
    fun observeMe(): Flow<FriendsMe?>

    fun observeFriends(): Flow<List<FriendCard>>

    fun observeRequests(): Flow<FriendRequests>

    fun observeLeaderboard(period: LeaderboardWindow): Flow<FriendsLeaderboard?>

    suspend fun lookup(code: String): ApiResult<FriendLookup>

    /**
     * The target is a nickname or a user id. source is a FriendRequestSource constant, and
     * autoAccept is passed along.
     */
    suspend fun sendRequest(
        username: String?,
        userId: String?,
        source: FriendRequestSource,
        autoAccept: Boolean,
    ): ApiResult<SendOutcome>

    suspend fun accept(requestId: String, grantConsent: Boolean): ApiResult<FriendCard?>

    /**
     * block is passed as a flag together with the request id.
     */
    suspend fun decline(requestId: String, block: Boolean): ApiResult<Boolean>

    /** Отклонить все заявки. */
    suspend fun declineAll(): ApiResult<Int>

    /** Отмена исходящей заявки. */
    suspend fun cancel(requestId: String): ApiResult<Unit>

    suspend fun profile(userId: String): ApiResult<FriendProfile>

    suspend fun removeFriend(userId: String): ApiResult<Unit>

    suspend fun blocks(): ApiResult<List<BlockedUser>>

    suspend fun unblock(userId: String): ApiResult<Unit>

    suspend fun block(userId: String): ApiResult<Unit>

    /**
     * source takes a ReportSource constant.
     */
    suspend fun report(username: String?, targetUserId: String?, source: ReportSource): ApiResult<Unit>

    suspend fun setConsent(granted: Boolean): ApiResult<ConsentOutcome>

    /**
     * Each privacy flag is a nullable Boolean, so a call may pass null for any setting.
     */
    suspend fun setPrivacy(
        showAchievements: Boolean? = null,
        showQuestProgress: Boolean? = null,
        showLastSeen: Boolean? = null,
        codeOnly: Boolean? = null,
    ): ApiResult<FriendsPrivacy>

    suspend fun regenerateCode(): ApiResult<FriendCodeDto>

    suspend fun refreshAll(force: Boolean): ApiResult<Unit>

    /**
     * Takes the same LeaderboardWindow as observeLeaderboard, plus a force flag.
     */
    suspend fun refreshLeaderboard(window: LeaderboardWindow, force: Boolean): ApiResult<FriendsLeaderboard>
}
